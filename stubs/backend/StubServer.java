// Stands in for the app's backend: a small HTTP server on loopback that answers the app's REST calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
    private final LiveStore live = new LiveStore();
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
        routes.put("/nearby/live/realnameauth.php", this::nameAuth);
        routes.put("/nearby/live/init.php", this::liveInit);
        routes.put("/nearby/live/list.php", this::liveList);
        routes.put("/nearby/live/start.php", this::startLive);
        routes.put("/nearby/live/join.php", this::joinLive);
        routes.put("/nearby/live/status.php", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("roomInfo", live.info(room(call)));
            return data;
        });
        routes.put("/nearby/live/quit.php", this::quitLive);
        routes.put("/nearby/live/close.php", this::closeLive);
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

    private JsonElement nameAuth(Call call) {
        UserStore.Account account = call.user();
        String name = call.param("truename");
        String idNumber = call.param("idnumber");
        if (name == null || name.isEmpty() || idNumber == null || idNumber.isEmpty()) {
            throw new Fail(1, "请填写姓名和身份证号码");
        }
        if (call.param("positive") == null || call.param("back") == null) {
            throw new Fail(1, "请上传身份证正反面照片");
        }
        JsonObject info = new JsonObject();
        info.addProperty("truename", name);
        info.addProperty("idnumber", idNumber);
        info.addProperty("positive", call.param("positive"));
        info.addProperty("back", call.param("back"));
        // a real server queues this for review; here the submission itself passes the check
        live.submitNameAuth(account, info);
        return new JsonObject();
    }

    private JsonElement liveInit(Call call) {
        UserStore.Account account = call.user();
        if (!live.nameAuthed(account)) {
            throw new Fail(401, "只有通过实名认证的用户才可以成为主播哦");
        }
        JsonObject data = new JsonObject();
        data.addProperty("liveUrl", "rtmp://127.0.0.1/live/" + account.userid);
        data.addProperty("nickname", account.profile.has("nickname") ? account.profile.get("nickname").getAsString() : "");
        return data;
    }

    private JsonElement liveList(Call call) {
        call.user();
        List<LiveStore.Room> rooms = live.live();
        int offset = Math.max(0, call.number("offset"));
        int limit = call.number("limit") > 0 ? call.number("limit") : 20;
        JsonArray list = new JsonArray();
        for (int i = offset; i < rooms.size() && i < offset + limit; i++) {
            list.add(live.info(rooms.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private JsonElement startLive(Call call) {
        UserStore.Account account = call.user();
        if (!live.nameAuthed(account)) {
            throw new Fail(401, "只有通过实名认证的用户才可以成为主播哦");
        }
        String title = call.param("title");
        JsonObject data = new JsonObject();
        data.add("liveRoom", live.info(live.start(account, title == null ? "" : title)));
        return data;
    }

    private JsonElement joinLive(Call call) {
        UserStore.Account account = call.user();
        LiveStore.Room room = room(call);
        if (!room.live()) {
            throw new Fail(1, "主播直播已结束");
        }
        live.join(room, account.userid);
        JsonObject data = new JsonObject();
        data.add("liveRoom", live.info(room));
        return data;
    }

    private JsonElement quitLive(Call call) {
        UserStore.Account account = call.user();
        LiveStore.Room room = room(call);
        live.leave(room, account.userid);
        JsonObject exit = live.summary(room);
        exit.addProperty("targetUid", room.anchor.userid);
        JsonObject data = new JsonObject();
        data.add("exitInfo", exit);
        return data;
    }

    private JsonElement closeLive(Call call) {
        UserStore.Account account = call.user();
        LiveStore.Room room = room(call);
        if (room.anchor != account) {
            throw new Fail(1, "只有主播可以关闭直播");
        }
        live.end(room);
        JsonObject data = new JsonObject();
        data.add("exitInfo", live.summary(room));
        return data;
    }

    private LiveStore.Room room(Call call) {
        LiveStore.Room room = live.room(call.param("roomid"));
        if (room == null) {
            throw new Fail(1, "直播间不存在");
        }
        return room;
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

    /** One request: its query and form fields, and its session. */
    private class Call {
        final HttpExchange exchange;
        final Map<String, String> params = new HashMap<>();

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            parse(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** Text parts become fields; a file part is kept as its file name and size. */
        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) {
                    continue;
                }
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
                params.put(name.group(1), file.find() ? file.group(1) + ":" + value.length()
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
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
