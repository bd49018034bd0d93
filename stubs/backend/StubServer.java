// Stands in for the app's backend: a small HTTP server on loopback that answers the app's REST calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every reply is {"code":0,"info":"","data":...}; an error has a non-zero code and a Chinese info,
 * 301 when the call needs a logged-in user and the sid cookie names no session.
 */
public class StubServer {

    private interface Route {
        JsonElement answer(Call call);
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final UserStore store = new UserStore();
    private final BlogStore blogs = new BlogStore();
    /** Files uploaded to blogs/upload.php, served back at /stub/file/<index>. */
    private final List<byte[]> files = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(HttpServer server) {
        this.server = server;
        routes.put("/user/verifycode.php", this::sendCode);
        routes.put("/user/register.php", this::register);
        routes.put("/user/login.php", this::login);
        routes.put("/user/login/codelogin.php", this::codeLogin);
        routes.put("/user/quicklogin.php", this::quickLogin);
        routes.put("/user/openid_login.php", this::openIdLogin);
        routes.put("/user/viewinfo.php", this::viewInfo);
        routes.put("/user/update.php", this::update);
        routes.put("/user/dating_login/reset_passwd.php", this::resetPassword);
        routes.put("/sys/init.php", call -> {
            call.user();
            return UserStore.initConfig();
        });
        routes.put("/setting/get.php", call -> call.user().settings.deepCopy());
        routes.put("/stub/onetap/token.php", this::oneTapToken);
        routes.put("/nearby/blogs.php", this::blogList);
        routes.put("/nearby/blogs/detail.php", this::blogDetail);
        routes.put("/nearby/blogs/unlock.php", this::unlockBlog);
        routes.put("/nearby/blogs/praise.php", this::praiseBlog);
        routes.put("/nearby/blogs/send_flowers", this::sendFlowers);
        routes.put("/nearby/blogs/delete.php", this::deleteBlog);
        routes.put("/nearby/blogs/add.php", this::addBlog);
        routes.put("/nearby/blogs/upload.php", this::uploadBlogFile);
        routes.put("/nearby/blogs/comments.php", this::blogComments);
        routes.put("/nearby/blogs/add_comments.php", this::addBlogComment);
        routes.put("/user/addfollow.php", call -> follow(call, true));
        routes.put("/user/delfollow.php", call -> follow(call, false));
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer stub = new StubServer(http);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verify code made for mobile, as the SMS would have carried it; null if none. */
    public String lastCode(String mobile) {
        return store.lastCode(mobile);
    }

    /** Issues a one-tap login token for mobile, as /stub/onetap/token.php does. */
    public String oneTapToken(String mobile) {
        return store.newOneTapToken(mobile);
    }

    /** Ends every session, as a server does when sessions time out: the next call gets 301. */
    public void expireSessions() {
        store.expireSessions();
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8390);
        System.out.println(stub.url());
    }

    private JsonElement sendCode(Call call) {
        String mobile = call.mobile();
        System.out.println("stub backend: verify code for " + mobile + " is " + store.newCode(mobile));
        return new JsonObject();
    }

    private JsonElement register(Call call) {
        String mobile = call.mobile();
        String password = call.decoded("password");
        if (password.isEmpty()) {
            throw new Fail(1, "请输入密码");
        }
        if (store.byMobile(mobile) != null) {
            throw new Fail(1, "该手机号已注册");
        }
        checkCode(call, mobile);
        UserStore.Account account = store.create(mobile);
        account.password = password;
        return call.login(account);
    }

    private JsonElement login(Call call) {
        String mobile = call.decoded("mobile");
        UserStore.Account account;
        String password;
        if (!mobile.isEmpty()) {
            account = store.byMobile(mobile);
            password = account == null ? null : account.password;
            if (password == null || !password.equals(call.decoded("password"))) {
                throw new Fail(1, "账号或密码错误");
            }
        } else {
            account = store.byId(call.param("userid"));
            if (account == null || !account.token.equals(call.param("password"))) {
                throw new Fail(1, "账号或密码错误");
            }
        }
        return call.login(account);
    }

    private JsonElement codeLogin(Call call) {
        String mobile = call.mobile();
        checkCode(call, mobile);
        return call.login(accountFor(mobile));
    }

    private JsonElement quickLogin(Call call) {
        String mobile = store.useOneTapToken(call.param("logintoken"));
        if (mobile == null) {
            throw new Fail(1, "一键登录失败，请使用其他方式登录");
        }
        return call.login(accountFor(mobile));
    }

    private JsonElement openIdLogin(Call call) {
        String type = call.param("type");
        String openid = call.param("openid");
        if (type == null || type.isEmpty() || openid == null || openid.isEmpty()) {
            throw new Fail(1, "授权失败，请重试");
        }
        UserStore.Account account = store.byOpenId(type, openid);
        if (account == null) {
            account = store.create(null);
            putString(account.profile, "nickname", call.param("name"));
            putString(account.profile, "avatar", call.param("iconurl"));
            putString(account.profile, "avatar_l", call.param("iconurl"));
            account.profile.addProperty("gender", call.number("gender"));
            store.linkOpenId(type, openid, account);
        }
        return call.login(account);
    }

    private JsonElement viewInfo(Call call) {
        String userid = call.param("userid");
        if (userid == null || userid.isEmpty()) {
            return UserStore.userInfo(call.user());
        }
        UserStore.Account account = store.byId(userid);
        if (account == null) {
            throw new Fail(1, "用户不存在");
        }
        return UserStore.userInfo(account);
    }

    private JsonElement update(Call call) {
        JsonObject profile = call.user().profile;
        putString(profile, "nickname", call.param("nickname"));
        putString(profile, "birthday", call.param("birthday"));
        putString(profile, "signtext", call.param("signtext"));
        putString(profile, "avatar", call.param("iconurl"));
        putString(profile, "avatar_l", call.param("iconurl"));
        putString(profile, "avatar_video", call.param("image_video_url"));
        putString(profile, "avatar_video_pictures", call.param("video_pictures_url"));
        if (call.param("gender") != null) {
            profile.addProperty("gender", call.number("gender"));
        }
        JsonObject resp = new JsonObject();
        resp.add("sysinit", UserStore.initConfig());
        return resp;
    }

    private JsonElement resetPassword(Call call) {
        String mobile = call.mobile();
        UserStore.Account account = store.byMobile(mobile);
        if (account == null) {
            throw new Fail(1, "该手机号未注册");
        }
        String password = call.decoded("passwd_one");
        if (password.isEmpty()) {
            throw new Fail(1, "请输入新密码");
        }
        checkCode(call, mobile);
        account.password = password;
        return new JsonObject();
    }

    private JsonElement oneTapToken(Call call) {
        String mobile = call.param("mobile");
        if (mobile == null || mobile.isEmpty()) {
            throw new Fail(1, "请输入手机号码");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", store.newOneTapToken(mobile));
        return data;
    }

    private JsonElement blogList(Call call) {
        String viewer = call.user().userid;
        JsonArray list = new JsonArray();
        int limit = call.param("limit") == null ? 20 : call.number("limit");
        for (BlogStore.Blog blog : blogs.list(call.param("tab"), viewer, call.number("offset"), limit)) {
            list.add(blogs.json(blog, store.byId(blog.userid), viewer));
        }
        JsonObject result = new JsonObject();
        result.add("dynamicList", list);
        return result;
    }

    private JsonElement blogDetail(Call call) {
        BlogStore.Blog blog = blog(call);
        blogs.view(blog);
        return detail(blog, call.user().userid);
    }

    /** Costs the viewer 20 of the profile's "gold"; 501 when there isn't enough. */
    private JsonElement unlockBlog(Call call) {
        UserStore.Account user = call.user();
        BlogStore.Blog blog = blog(call);
        int gold = user.profile.has("gold") ? user.profile.get("gold").getAsInt() : 0;
        if (blog.locked == 1 && !blog.userid.equals(user.userid) && !blog.unlockedBy.contains(user.userid)) {
            if (gold < 20) {
                throw new Fail(501, "金币不足");
            }
            user.profile.addProperty("gold", gold - 20);
            blogs.unlock(blog, user.userid);
        }
        return detail(blog, user.userid);
    }

    private JsonElement praiseBlog(Call call) {
        if (!blogs.praise(blog(call), call.user().userid)) {
            throw new Fail(1, "已经赞过了");
        }
        return new JsonObject();
    }

    /** Answers the post's new flower count. */
    private JsonElement sendFlowers(Call call) {
        call.user();
        BlogStore.Blog blog = blogs.get(call.param("blog_id"));
        if (blog == null) {
            throw new Fail(1, "动态不存在");
        }
        return new JsonPrimitive(String.valueOf(blogs.sendFlower(blog)));
    }

    private JsonElement deleteBlog(Call call) {
        BlogStore.Blog blog = blog(call);
        if (!blog.userid.equals(call.user().userid)) {
            throw new Fail(1, "只能删除自己的动态");
        }
        blogs.delete(blog);
        return new JsonObject();
    }

    private JsonElement addBlog(Call call) {
        String userid = call.user().userid;
        String description = call.param("description");
        String pictures = call.param("pictures");
        String video = call.param("video_url");
        if ((description == null || description.isEmpty()) && (pictures == null || pictures.isEmpty())
                && (video == null || video.isEmpty())) {
            throw new Fail(1, "请输入动态内容");
        }
        JsonObject data = new JsonObject();
        data.addProperty("blogid", blogs.add(userid, description, pictures, video, call.number("locked")).blogid);
        return data;
    }

    /** Keeps the multipart's file and answers the address it is served at, under "url". */
    private JsonElement uploadBlogFile(Call call) {
        call.user();
        byte[] file = call.file();
        if (file == null) {
            throw new Fail(1, "上传文件出错");
        }
        int index;
        synchronized (files) {
            files.add(file);
            index = files.size() - 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url() + "stub/file/" + index);
        return data;
    }

    private JsonElement blogComments(Call call) {
        call.user();
        JsonArray list = new JsonArray();
        int limit = call.param("limit") == null ? 20 : call.number("limit");
        blogs.comments(blog(call), call.number("offset"), limit).forEach(list::add);
        return list;
    }

    private JsonElement addBlogComment(Call call) {
        UserStore.Account user = call.user();
        BlogStore.Blog blog = blog(call);
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(1, "请输入评论内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("userid", user.userid);
        comment.add("nickname", user.profile.get("nickname"));
        comment.add("avatar", user.profile.get("avatar"));
        comment.addProperty("content", content);
        String replyTo = call.param("replyto_id");
        UserStore.Account target = replyTo == null || replyTo.isEmpty() ? null : store.byId(replyTo);
        if (target != null) {
            comment.addProperty("replyto_id", target.userid);
            comment.add("replyto_nickname", target.profile.get("nickname"));
        }
        return blogs.comment(blog, comment);
    }

    private JsonElement follow(Call call, boolean follow) {
        String userid = call.user().userid;
        String target = call.param("userid");
        if (target == null || store.byId(target) == null || target.equals(userid)) {
            throw new Fail(1, "用户不存在");
        }
        if (follow) {
            blogs.following(userid).add(target);
        } else {
            blogs.following(userid).remove(target);
        }
        return new JsonObject();
    }

    private BlogStore.Blog blog(Call call) {
        call.user();
        BlogStore.Blog blog = blogs.get(call.param("blogid"));
        if (blog == null) {
            throw new Fail(1, "动态不存在");
        }
        return blog;
    }

    private JsonObject detail(BlogStore.Blog blog, String viewer) {
        JsonObject data = new JsonObject();
        data.add("blog", blogs.json(blog, store.byId(blog.userid), viewer));
        return data;
    }

    private void checkCode(Call call, String mobile) {
        if (!store.useCode(mobile, call.decoded("verifycode"))) {
            throw new Fail(1, "验证码错误");
        }
    }

    private UserStore.Account accountFor(String mobile) {
        UserStore.Account account = store.byMobile(mobile);
        return account != null ? account : store.create(mobile);
    }

    private static void putString(JsonObject object, String key, String value) {
        if (value != null) {
            object.addProperty(key, value);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/stub/file/")) {
            serveFile(exchange);
            return;
        }
        JsonObject reply = new JsonObject();
        Route route = routes.get(exchange.getRequestURI().getPath());
        int status = route == null ? 404 : 200;
        try {
            if (route == null) {
                throw new Fail(404, "接口不存在");
            }
            JsonElement data = route.answer(new Call(exchange));
            reply.addProperty("code", 0);
            reply.addProperty("info", "");
            reply.add("data", data);
        } catch (Fail fail) {
            reply.addProperty("code", fail.code);
            reply.addProperty("info", fail.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] body = null;
        try {
            int index = Integer.parseInt(exchange.getRequestURI().getPath().substring("/stub/file/".length()));
            synchronized (files) {
                body = index >= 0 && index < files.size() ? files.get(index) : null;
            }
        } catch (NumberFormatException e) {
            // not a file index: answered as missing below
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** One request: its query and form fields, and its session. */
    private class Call {
        final HttpExchange exchange;
        final Map<String, String> params = new HashMap<>();
        final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            body = exchange.getRequestBody().readAllBytes();
            parse(exchange.getRequestURI().getRawQuery());
            if (!String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The first file part of a multipart body; null when there is none. */
        byte[] file() {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            int at = type.indexOf("boundary=");
            if (at < 0) {
                return null;
            }
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String mark = new String(boundary, StandardCharsets.ISO_8859_1);
            for (int start = text.indexOf(mark); start >= 0; ) {
                int next = text.indexOf(mark, start + mark.length());
                int headersEnd = text.indexOf("\r\n\r\n", start);
                if (next < 0 || headersEnd < 0 || headersEnd > next) {
                    return null;
                }
                if (text.substring(start, headersEnd).contains("filename=")) {
                    int from = headersEnd + 4;
                    int to = next - 2;
                    byte[] file = new byte[Math.max(0, to - from)];
                    System.arraycopy(body, from, file, 0, file.length);
                    return file;
                }
                start = next;
            }
            return null;
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        String param(String name) {
            return params.get(name);
        }

        int number(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A field the app sends as Base64 of UTF-8; "" when absent. */
        String decoded(String name) {
            String value = params.get(name);
            try {
                return value == null ? "" : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new Fail(1, "参数错误");
            }
        }

        String mobile() {
            String mobile = decoded("mobile");
            if (mobile.isEmpty()) {
                throw new Fail(1, "请输入手机号码");
            }
            return mobile;
        }

        UserStore.Account user() {
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String cookie : cookies.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    UserStore.Account account = kv.length == 2 && kv[0].equals("sid") ? store.session(kv[1]) : null;
                    if (account != null) {
                        return account;
                    }
                }
            }
            throw new Fail(301, "请先登录");
        }

        /** Opens a session for account, sets its cookie and answers with its LoginInfo. */
        JsonElement login(UserStore.Account account) {
            exchange.getResponseHeaders().add("Set-Cookie", "sid=" + store.newSession(account) + "; Path=/; HttpOnly");
            System.out.println("stub backend: user " + account.userid + " logged in");
            return UserStore.loginInfo(account);
        }
    }
}
