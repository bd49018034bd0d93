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
import java.util.ArrayList;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;
import java.util.HashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
        /** Fields the reply carries beside code and info; null for none. */
        JsonObject extra;

        Fail(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final UserStore store = new UserStore();
    private final MessageStore messages = new MessageStore();
    /** Several threads, so that a fetch waiting for messages holds up no other call. */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stub-backend");
        thread.setDaemon(true);
        return thread;
    });
    private final ClubStore clubs = new ClubStore();
    /** The IM teams joined through the IM itself, by team id. */
    private final Map<String, Set<String>> imTeams = new HashMap<>();
    private final List<byte[]> files = new ArrayList<>();
    private final LiveStore live = new LiveStore();
    private final BlogStore blogs = new BlogStore();
    private final Map<String, Route> routes = new HashMap<>();
    /** "greeter>greeted" pairs. */
    private final Set<String> greeted = new HashSet<>();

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
        routes.put("/sys/init.php", call -> sysinit(call.user()));
        routes.put("/setting/get.php", call -> call.user().settings.deepCopy());
        routes.put("/stub/onetap/token.php", this::oneTapToken);
        routes.put("/stub/nim/login", this::imLogin);
        routes.put("/stub/nim/send", call -> imItem(call, "msg"));
        routes.put("/stub/nim/notify", call -> imItem(call, "notify"));
        routes.put("/stub/nim/fetch", this::imFetch);
        routes.put("/stub/nim/history", this::imHistory);
        routes.put("/stub/nim/recent", this::imRecent);
        routes.put("/stub/nim/read", call -> {
            messages.markRead(imUser(call).userid, call.param("session"), call.param("type"));
            return new JsonObject();
        });
        routes.put("/stub/nim/clear", call -> {
            messages.clearHistory(imUser(call).userid, call.param("session"), call.param("type"));
            return new JsonObject();
        });
        server.setExecutor(executor);
        clubRoutes();
        messagesRoutes();
        callsRoutes();
        loginRoutes();
        liveRoutes();
        mineRoutes();
        homeRoutes();
        routes.put("/nearby/live/realnameauth.php", this::nameAuth);
        routes.put("/nearby/live/init.php", this::liveInit);
        routes.put("/nearby/live/list.php", this::liveList);
        routes.put("/nearby/live/start.php", this::startLive);
        routes.put("/nearby/live/join.php", this::joinLive);
        routes.put("/nearby/live/status.php", call -> {
            UserStore.Account account = call.user();
            LiveStore.Room room = room(call);
            JsonObject info = live.status(room, account, store);
            // the room's red packets that the caller may still take
            JsonArray redpackets = new JsonArray();
            for (String id : room.packets) {
                RedPacketStore.Packet packet = packets.get(id);
                if (!packet.soldOut() && !packet.shares.containsKey(account.userid)) {
                    JsonObject item = redPacketUser(store.byId(packet.sender));
                    item.addProperty("redpacket_id", id);
                    item.addProperty("money", String.valueOf(packet.gold));
                    item.addProperty("description", packet.remark);
                    redpackets.add(item);
                }
            }
            info.add("redpackets", redpackets);
            info.add("seats", voiceSeats(room));
            JsonObject data = new JsonObject();
            data.add("roomInfo", info);
            return data;
        });
        routes.put("/nearby/live/quit.php", this::quitLive);
        routes.put("/nearby/live/close.php", this::closeLive);
        routes.put("/setting/set.php", this::updateSettings);
        routes.put("/user/putpackets.php", this::putPackets);
        routes.put("/setting/feedback.php", this::feedback);
        routes.put("/setting/videofeerate.php", call -> feeRates(call, "video"));
        routes.put("/setting/audiofeerate.php", call -> feeRates(call, "audio"));
        routes.put("/setting/chatfeerate.php", call -> feeRates(call, "chat"));
        routes.put("/setting/setvideofee.php", call -> setFee(call, "video"));
        routes.put("/setting/setaudiofee.php", call -> setFee(call, "audio"));
        routes.put("/setting/setchatfee.php", call -> setFee(call, "chat"));
        routes.put("/user/login/junior", this::junior);
        routes.put("/sys/ext/get_new.php", call -> upgrade.deepCopy());
        routes.put("/sys/ext/getAndroidMenu", this::mineMenu);
        routes.put("/user/viewinfo/menu_extension", this::menuExtension);
        routes.put("/pay/myaccount.php", call -> {
            JsonObject account = new JsonObject();
            account.addProperty("gold", gold(call.user()));
            return account;
        });
        routes.put("/pay/shop.php", this::shop);
        routes.put("/pay/order.php", this::order);
        routes.put("/video/videoverify.php", this::videoVerify);
        routes.put("/nearby/report.php", this::report);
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
        routes.put("/user/followlist/json.php", this::friendList);
        routes.put("/user/accost.php", this::accost);
        routes.put("/user/addfollow.php", call -> follow(call, true));
        routes.put("/user/delfollow.php", call -> follow(call, false));
        routes.put("/user/accost/autosayhello_list", call -> greetings(call, "auto"));
        routes.put("/user/accost/autosayhello_add", call -> addGreeting(call, "auto"));
        routes.put("/user/accost/autosayhello_delete", call -> deleteGreeting(call, "auto"));
        routes.put("/user/accost/sayhello_list.php", call -> greetings(call, "hello"));
        routes.put("/user/accost/sayhello_add.php", call -> addGreeting(call, "hello"));
        routes.put("/user/accost/sayhello_delete.php", call -> deleteGreeting(call, "hello"));
        routes.put("/user/accost/update_img", this::uploadBlogFile);
        dynamicRoutes();
        server.createContext("/", this::handle);
        server.createContext("/stub/file/", this::file);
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
        executor.shutdownNow();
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

    /** The newest version the server offers; empty while there is none. */
    private final JsonObject upgrade = new JsonObject();
    /** Per user: chosen fee ids, guardian code, feedback, coins and orders. */
    private final Map<String, JsonObject> mine = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private int nextOrder = 1;

    /** Offers a newer version to every later get_new.php call; upgrade 2 forces it. */
    public void publishUpgrade(String version, String title, String description, String download, int upgrade) {
        this.upgrade.addProperty("version", version);
        this.upgrade.addProperty("title", title);
        this.upgrade.addProperty("description", description);
        this.upgrade.addProperty("download", download);
        this.upgrade.addProperty("upgrade", upgrade);
    }

    /** The feedback sent so far, oldest first, each {userid, contact, info}. */
    public List<JsonObject> feedbacks() {
        return feedbacks;
    }

    private JsonObject mine(UserStore.Account account) {
        return mine.computeIfAbsent(account.userid, id -> {
            JsonObject state = new JsonObject();
            state.addProperty("gold", 0);
            state.add("fees", new JsonObject());
            state.add("orders", new JsonArray());
            return state;
        });
    }

    private int gold(UserStore.Account account) {
        return mine(account).get("gold").getAsInt();
    }

    /** A room red packet: goldnum gold split into num parts, paid from the sender's gold. */
    private JsonElement putPackets(Call call) {
        int goldnum = call.number("goldnum");
        int num = call.number("num");
        if (goldnum <= 0 || num <= 0 || num > goldnum) {
            throw new Fail(1, "参数错误");
        }
        UserStore.Account account = call.user();
        if (gold(account) < goldnum) {
            throw new Fail(1, "金币不足");
        }
        mine(account).addProperty("gold", gold(account) - goldnum);
        JsonObject packet = new JsonObject();
        packet.addProperty("redpacket_id", packets.put(account.userid, goldnum, num, call.param("remark")).id);
        packet.addProperty("money", String.valueOf(goldnum));
        packet.addProperty("description", call.param("remark"));
        packet.add("avatar", account.profile.get("avatar"));
        packet.add("nickname", account.profile.get("nickname"));
        JsonObject resp = new JsonObject();
        resp.add("redpacket", packet);
        LiveStore.Room room = live.byTeam(call.param("roomid"));
        if (room != null) {
            room.packets.add(packet.get("redpacket_id").getAsString());
        }
        clubRedPacket(call.param("roomid"), account, packet);
        return resp;
    }

    /** Only the fields sent change; msgaccept and callaccept are 1 (accept) or 2 (refuse). */
    private JsonElement updateSettings(Call call) {
        JsonObject settings = call.user().settings;
        for (String key : new String[]{"msgaccept", "callaccept", "msgcharge", "junior"}) {
            if (call.param(key) != null) {
                int value = call.number(key);
                if (!key.equals("msgcharge") && value != 0 && value != 1 && value != 2) {
                    throw new Fail(1, "参数错误");
                }
                settings.addProperty(key, value);
            }
        }
        return new JsonObject();
    }

    private JsonElement feedback(Call call) {
        UserStore.Account account = call.user();
        String info = call.param("info");
        if (info == null || info.trim().isEmpty()) {
            throw new Fail(1, "请输入反馈内容");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("userid", account.userid);
        entry.addProperty("contact", call.param("contact"));
        entry.addProperty("info", info);
        feedbacks.add(entry);
        return new JsonObject();
    }

    /** The price steps of each kind: cid, name (the price) and desc (the level that opens it). */
    private static final String[][] FEES = {{"0", "免费", "所有等级"}, {"1", "10金币/分钟", "魅力1级"},
            {"2", "20金币/分钟", "魅力3级"}, {"3", "50金币/分钟", "魅力5级"}};

    /** selected: 2 the user's current step, 1 a step the user may choose. */
    private JsonElement feeRates(Call call, String kind) {
        JsonObject fees = mine(call.user()).getAsJsonObject("fees");
        String current = fees.has(kind) ? fees.get(kind).getAsString() : "0";
        JsonArray list = new JsonArray();
        for (String[] fee : FEES) {
            JsonObject rate = new JsonObject();
            rate.addProperty("cid", fee[0]);
            rate.addProperty("name", fee[1]);
            rate.addProperty("desc", fee[2]);
            rate.addProperty("selected", fee[0].equals(current) ? 2 : 1);
            list.add(rate);
        }
        return list;
    }

    private JsonElement setFee(Call call, String kind) {
        String cid = call.param("cid");
        for (String[] fee : FEES) {
            if (fee[0].equals(cid)) {
                mine(call.user()).getAsJsonObject("fees").addProperty(kind, cid);
                return new JsonObject();
            }
        }
        throw new Fail(1, "收费档位不存在");
    }

    /** Teenager mode: scene "set" turns it on with a 4-digit guardian code, "get" turns it off with that code. */
    private JsonElement junior(Call call) {
        UserStore.Account account = store.byId(call.param("userid"));
        String passwd = call.param("passwd");
        if (account == null || passwd == null || !passwd.matches("\\d{4}")) {
            throw new Fail(1, "参数错误");
        }
        JsonObject state = mine(account);
        if ("set".equals(call.param("scene"))) {
            state.addProperty("junior_passwd", passwd);
            account.settings.addProperty("junior", 1);
        } else {
            if (!state.has("junior_passwd") || !passwd.equals(state.get("junior_passwd").getAsString())) {
                throw new Fail(1, "监护密码错误");
            }
            state.remove("junior_passwd");
            account.settings.addProperty("junior", 0);
        }
        return new JsonObject();
    }

    private static JsonObject menuItem(String tag, String label, String target) {
        JsonObject item = new JsonObject();
        item.addProperty("tag", tag);
        item.addProperty("label", label);
        item.addProperty("icon", "");
        item.addProperty("target", target);
        return item;
    }

    /** The menu is server configuration: the same groups for every user. */
    private JsonElement mineMenu(Call call) {
        call.user();
        JsonArray content = new JsonArray();
        content.add(menuItem("pay", "充值", ""));
        content.add(menuItem("income", "我的收益", "https://pay.example/pay/income.php"));
        JsonArray settings = new JsonArray();
        settings.add(menuItem("charge_set_up", "收费设置", ""));
        settings.add(menuItem("setskin", "美颜设置", ""));
        settings.add(menuItem("auto_say_hello", "自动打招呼", ""));
        settings.add(menuItem("my_say_hello", "我的招呼语", ""));
        settings.add(menuItem("disturb", "勿扰模式", ""));
        JsonArray banner = new JsonArray();
        JsonObject ad = new JsonObject();
        ad.addProperty("img_src", "");
        ad.addProperty("img_link", "https://app.example/act/index.php");
        banner.add(ad);
        JsonArray function = new JsonArray();
        function.add(menuItem("send_kefu", "联系客服", ""));
        function.add(menuItem("vip", "会员中心", ""));
        function.add(menuItem("face_auth", "真人认证", ""));
        function.add(menuItem("help", "帮助中心", "https://app.example/help/index.php"));
        function.add(menuItem("set_up", "设置", ""));
        JsonArray menu = new JsonArray();
        menu.add(content);
        menu.add(settings);
        menu.add(banner);
        menu.add(function);
        JsonObject entity = new JsonObject();
        entity.add("menu", menu);
        return entity;
    }

    /** Server configuration of the face-beauty screen: "-1" closes it to every user. */
    private String beautyDefault = "1";

    public void setBeautyDefault(String defaultSe) {
        beautyDefault = defaultSe;
    }

    /** The app's filing (备案) number and its page, once published. */
    private final JsonObject filing = new JsonObject();

    public void publishFiling(String num, String url) {
        filing.addProperty("num", num);
        filing.addProperty("b_url", url);
    }

    private JsonObject sysinit(UserStore.Account account) {
        JsonObject init = UserStore.initConfig(account);
        synchronized (this) {
            if (homeTabs != null) {
                init.add("hometab", homeTabs.deepCopy());
            }
        }
        JsonObject beauty = new JsonObject();
        beauty.addProperty("default_se", beautyDefault);
        init.add("beauty", beauty);
        if (filing.size() > 0) {
            init.add("beian", filing.deepCopy());
        }
        return init;
    }

    /** The settings the server keeps for userid (msgaccept, callaccept, junior, ...). */
    public JsonObject settings(String userid) {
        return store.byId(userid).settings.deepCopy();
    }

    /** The profile viewinfo.php answers for userid. */
    public JsonObject profile(String userid) {
        return mineProfile(store.byId(userid));
    }

    /** The medal section of userid's profile from now on, as the operators award it: name, icon pairs. */
    public synchronized void awardMedals(String userid, String title, String subtitle, String... namesAndIcons) {
        JsonObject medals = new JsonObject();
        medals.addProperty("title", title);
        medals.addProperty("subtitle", subtitle);
        JsonArray list = new JsonArray();
        for (int i = 0; i + 1 < namesAndIcons.length; i += 2) {
            JsonObject medal = new JsonObject();
            medal.addProperty("name", namesAndIcons[i]);
            medal.addProperty("icon", namesAndIcons[i + 1]);
            list.add(medal);
        }
        medals.add("medallist", list);
        mine(store.byId(userid)).add("medals", medals);
    }

    /** A video-verify clip passes review: the user may set call prices. */
    public void approveVideoVerify(String userid) {
        store.byId(userid).profile.addProperty("video_verified", 1);
    }

    /** A VIP membership is paid for, as the pay provider's confirmation would make it. */
    public void grantVip(String userid) {
        store.byId(userid).profile.addProperty("vip", 1);
    }

    private void mineRoutes() {
        routes.put("/user/dating_upload.php", call -> {
            JsonObject data = uploadBlogFile(call).getAsJsonObject();
            data.add("iconurl", data.remove("url"));
            return data;
        });
        routes.put("/user/dating_album_photo/set.php", this::saveAlbum);
    }

    /** The profile with what the mine area keeps: follow counts, price names and the album. */
    private JsonObject mineProfile(UserStore.Account account) {
        JsonObject user = UserStore.userInfo(account);
        int fans = 0;
        for (UserStore.Account other : store.all()) {
            fans += blogs.following(other.userid).contains(account.userid) ? 1 : 0;
        }
        JsonObject guardstat = new JsonObject();
        guardstat.addProperty("iguard", 0);
        guardstat.addProperty("guardme", 0);
        guardstat.addProperty("follows", String.valueOf(blogs.following(account.userid).size()));
        guardstat.addProperty("funs", String.valueOf(fans));
        user.add("guardstat", guardstat);
        JsonObject fees = mine(account).getAsJsonObject("fees");
        for (String kind : new String[]{"video", "audio", "chat"}) {
            int step = fees.has(kind) ? fees.get(kind).getAsInt() : 0;
            user.addProperty(kind + "_rate_text", FEES[step][1]);
        }
        JsonObject album = new JsonObject();
        album.add("list", album(account));
        user.add("album_photo", album);
        user.add("medals", mine(account).get("medals"));
        return user;
    }

    private JsonArray album(UserStore.Account account) {
        JsonObject state = mine(account);
        if (!state.has("album")) {
            state.add("album", new JsonArray());
        }
        return state.getAsJsonArray("album");
    }

    /** all_album: slots {url, order (1-based), status}; status "0" adds the photo, "1" removes the one at order. */
    private JsonElement saveAlbum(Call call) {
        JsonArray album = album(call.user());
        JsonArray slots;
        try {
            slots = com.google.gson.JsonParser.parseString(call.param("all_album")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(1, "参数错误");
        }
        synchronized (album) {
            for (JsonElement element : slots) {
                JsonObject slot = element.getAsJsonObject();
                int order = slot.get("order").getAsInt();
                if ("1".equals(slot.get("status").getAsString())) {
                    if (order < 1 || order > album.size()) {
                        throw new Fail(1, "照片不存在");
                    }
                    album.remove(order - 1);
                } else if (album.size() >= 9) {
                    throw new Fail(1, "相册最多9张照片");
                } else {
                    JsonObject photo = new JsonObject();
                    photo.add("src", slot.get("url"));
                    album.add(photo);
                }
            }
            JsonObject list = new JsonObject();
            list.add("data", album.deepCopy());
            return list;
        }
    }

    private JsonElement menuExtension(Call call) {
        UserStore.Account account = call.user();
        JsonObject ext = new JsonObject();
        ext.addProperty("is_vip", "0");
        ext.addProperty("gold_balance", String.valueOf(gold(account)));
        // The dot asks a user who has no greeting of their own yet to write one.
        ext.addProperty("my_say_hello_dot", greetingList(call, "hello").isEmpty() ? 1 : 0);
        return ext;
    }

    /** The coin products on sale: id, title, price text and the pay modes each takes. */
    private static final String[][] PRODUCTS = {{"p60", "60金币", "¥6", "60"}, {"p300", "300金币", "¥30", "300"}, {"p980", "980金币", "¥98", "980"}};

    private JsonElement shop(Call call) {
        call.user();
        JsonArray list = new JsonArray();
        for (String[] product : PRODUCTS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", product[0]);
            item.addProperty("title", product[1]);
            item.addProperty("subtitle", "");
            item.addProperty("price_text", product[2]);
            item.addProperty("pay_modes", "wxpay,alipay");
            list.add(item);
        }
        JsonObject shop = new JsonObject();
        shop.add("list", list);
        return shop;
    }

    /** Opens an unpaid order; no payment ever lands here, so the balance stays as it is. */
    private JsonElement order(Call call) {
        UserStore.Account account = call.user();
        String productId = call.param("productid");
        String payMode = call.param("paymode");
        boolean known = false;
        for (String[] product : PRODUCTS) {
            known |= product[0].equals(productId);
        }
        if (!known || !("wxpay".equals(payMode) || "alipay".equals(payMode))) {
            throw new Fail(1, "下单失败");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderid", String.valueOf(nextOrder++));
        order.addProperty("productid", productId);
        order.addProperty("paymode", payMode);
        order.addProperty("status", "unpaid");
        mine(account).getAsJsonArray("orders").add(order);
        JsonObject reply = order.deepCopy();
        if ("alipay".equals(payMode)) {
            reply.addProperty("order_info", "out_trade_no=" + order.get("orderid").getAsString() + "&product=" + productId);
        } else {
            JsonObject params = new JsonObject();
            params.addProperty("appid", "stub-wx-app");
            params.addProperty("prepayid", "prepay-" + order.get("orderid").getAsString());
            params.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            reply.add("pay_params", params);
        }
        return reply;
    }

    private final List<JsonObject> reports = new ArrayList<>();

    /** The reports sent so far, oldest first, each {from, userid, type, content}. */
    public List<JsonObject> reports() {
        return reports;
    }

    private JsonElement report(Call call) {
        UserStore.Account account = call.user();
        String target = call.param("userid");
        int type = call.number("type");
        if (store.byId(target) == null || type < 1) {
            throw new Fail(1, "举报失败");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("from", account.userid);
        entry.addProperty("userid", target);
        entry.addProperty("type", type);
        entry.addProperty("content", call.param("content"));
        reports.add(entry);
        return new JsonObject();
    }

    /** A clip sent for verification leaves the user waiting for review (video_verified 2). */
    private JsonElement videoVerify(Call call) {
        UserStore.Account account = call.user();
        if (!call.multipart) {
            throw new Fail(1, "请上传认证视频");
        }
        account.profile.addProperty("video_verified", 2);
        account.profile.addProperty("is_real_verifty", 1);
        return new JsonObject();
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
        if (userid == null || userid.isEmpty() || userid.equals(call.user().userid)) {
            JsonObject self = mineProfile(call.user());
            // Until the user has applied for verification, the app offers it.
            self.addProperty("video_verify_tip", self.has("is_real_verifty") && self.get("is_real_verifty").getAsInt() != 0 ? 0 : 1);
            self.add("profile", labels(call.user()));
            self.add("dynamic", posts(call.user(), call.user().userid));
            // the live screen's tabs, and status 1: this user may start a broadcast
            self.add("live_tabs", LiveStore.tabs());
            JsonObject liveInfo = new JsonObject();
            liveInfo.addProperty("status", 1);
            self.add("live", liveInfo);
            self.add("growing", growing(self));
            return self;
        }
        UserStore.Account account = store.byId(userid);
        if (account == null) {
            throw new Fail(1, "用户不存在");
        }
        JsonObject user = mineProfile(account);
        user.add("profile", labels(account));
        user.add("dynamic", posts(account, call.user().userid));
        // Whether the asker follows the user.
        user.addProperty("isfollow", blogs.following(call.user().userid).contains(userid) ? 1 : 0);
        JsonObject asker = mine(call.user());
        user.addProperty("isblack", asker.has("blocked") && asker.getAsJsonObject("blocked").has(userid) ? 1 : 0);
        user.add("blocked", user.get("isblack"));
        user.add("growing", growing(user));
        return user;
    }

    /** The three figures of a person's page; the third is the user's fans. */
    private static JsonArray growing(JsonObject user) {
        String fans = user.getAsJsonObject("guardstat").get("funs").getAsString();
        JsonArray growing = new JsonArray();
        for (String[] figure : new String[][]{{"富豪值", "0"}, {"魅力值", "0"}, {"粉丝", fans}}) {
            JsonObject value = new JsonObject();
            value.addProperty("title", figure[0]);
            value.addProperty("value", Integer.parseInt(figure[1]));
            growing.add(value);
        }
        return growing;
    }

    private JsonElement update(Call call) {
        UserStore.Account account = call.user();
        boolean completing = UserStore.setinfo(account) == 1;
        JsonObject profile = account.profile;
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
        resp.add("sysinit", sysinit(account));
        if (completing && UserStore.setinfo(account) == 0) {
            welcome(account, resp);
        }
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

    /** The IM side logs in with the userid and the imtoken that LoginInfo carries. */
    private UserStore.Account imUser(Call call) {
        UserStore.Account account = store.byId(call.param("accid"));
        if (account == null || !account.imtoken.equals(call.param("token"))) {
            throw new Fail(302, "云信登录失败");
        }
        String link = call.param("link");
        if (link != null && !link.equals(imLinks.get(account.userid))) {
            throw new Fail(417, "帐号已在其他设备登录");
        }
        return account;
    }

    /** Per userid, the IM link of the device that logged in last; it ends the links before it. */
    private final Map<String, String> imLinks = new java.util.concurrent.ConcurrentHashMap<>();

    private JsonElement imLogin(Call call) {
        UserStore.Account account = imUser(call);
        String link = UUID.randomUUID().toString();
        imLinks.put(account.userid, link);
        JsonObject data = new JsonObject();
        data.addProperty("since", messages.seen(account.userid));
        data.addProperty("link", link);
        putString(data, "nick", text(account.profile, "nickname"));
        putString(data, "avatar", text(account.profile, "avatar"));
        return data;
    }

    /** The service desk's IM account, which has no app profile. */
    private static final String SERVICE_ACCOUNT = "10000";

    private JsonElement imItem(Call call, String kind) {
        UserStore.Account from = imUser(call);
        String to = call.param("to");
        String type = call.param("type");
        if (to == null || to.isEmpty() || type == null) {
            throw new Fail(414, "参数错误");
        }
        if ("msg".equals(kind) && "P2P".equals(type) && store.byId(to) == null && !SERVICE_ACCOUNT.equals(to)) {
            throw new Fail(404, "用户不存在");
        }
        return imJson(messages.add(kind, from.userid, to, type, call.param("id"), call.param("msgType"),
                call.param("content"), call.param("attach")));
    }

    private JsonElement imFetch(Call call) {
        UserStore.Account account = imUser(call);
        long since = Long.parseLong(call.param("since") == null ? "0" : call.param("since"));
        JsonArray list = new JsonArray();
        try {
            for (MessageStore.Item item : messages.fetch(account.userid, since, Math.min(Math.max(call.number("wait"), 0), 10000))) {
                list.add(imJson(item));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return list;
    }

    private JsonElement imHistory(Call call) {
        UserStore.Account account = imUser(call);
        String before = call.param("before");
        JsonArray list = new JsonArray();
        for (MessageStore.Item item : messages.history(account.userid, call.param("session"), call.param("type"),
                before == null || before.isEmpty() ? Long.MAX_VALUE : Long.parseLong(before), Math.max(call.number("limit"), 1))) {
            list.add(imJson(item));
        }
        return list;
    }

    private JsonElement imRecent(Call call) {
        UserStore.Account account = imUser(call);
        JsonArray list = new JsonArray();
        for (MessageStore.Recent recent : messages.recents(account.userid)) {
            JsonObject object = new JsonObject();
            object.addProperty("contactId", recent.contactId);
            object.addProperty("type", recent.type);
            object.addProperty("unread", recent.unread);
            object.add("last", imJson(recent.last));
            UserStore.Account contact = "P2P".equals(recent.type) ? store.byId(recent.contactId) : null;
            if (contact != null) {
                putString(object, "nick", text(contact.profile, "nickname"));
                putString(object, "avatar", text(contact.profile, "avatar"));
            }
            list.add(object);
        }
        return list;
    }

    /** An item as the IM client reads it, with its sender's nickname and avatar. */
    private JsonObject imJson(MessageStore.Item item) {
        JsonObject object = new JsonObject();
        object.addProperty("seq", item.seq);
        object.addProperty("kind", item.kind);
        putString(object, "id", item.id);
        object.addProperty("from", item.from);
        object.addProperty("to", item.to);
        object.addProperty("type", item.type);
        putString(object, "msgType", item.msgType);
        putString(object, "content", item.content);
        putString(object, "attach", item.attach);
        object.addProperty("time", item.time);
        UserStore.Account from = store.byId(item.from);
        if (from != null) {
            putString(object, "nick", text(from.profile, "nickname"));
            putString(object, "avatar", text(from.profile, "avatar"));
        }
        return object;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    /** What the server tells a user's app on its own, as payments or reviews land: a custom notification from its system account. */
    public void notifyUser(String userid, String content) {
        messages.add("notify", "1000", userid, "P2P", null, null, content, null);
    }

    private void messagesRoutes() {
        // A recording for a greeting is kept like any other file.
        routes.put("/user/upload.php", this::uploadBlogFile);
    }

    private final CallStore calls = new CallStore();
    /** Each face check: the account and whether a face was seen. */
    private final List<String> faceChecks = new ArrayList<>();

    private void callsRoutes() {
        routes.put("/stub/nim/signal", call -> imItem(call, "signal"));
        routes.put("/video/join.php", call -> joinCall(call, "VIDEO"));
        routes.put("/video/joinaudio.php", call -> joinCall(call, "AUDIO"));
        routes.put("/video/session/send_notice.php", this::callChannel);
        routes.put("/video/session.php", this::callSession);
        routes.put("/video/session/cdr_verify.php", this::answerCall);
        routes.put("/video/cdr.php", this::callRecord);
        routes.put("/video/cdr/talk_clone.php", this::talkEnd);
        routes.put("/video/session/call_no_income.php", this::callNoIncome);
        routes.put("/video/cdr/get_touzi", call -> {
            call.user();
            return new JsonPrimitive(String.valueOf(1 + java.util.concurrent.ThreadLocalRandom.current().nextInt(6)));
        });
        routes.put("/video/cdr/call_no_face_tip", call -> {
            call.user();
            JsonObject pop = new JsonObject();
            pop.addProperty("title", "违规提示");
            pop.addProperty("copywriting", "系统识别您在视频通话中未露脸，请注意交友礼仪");
            return pop;
        });
        routes.put("/user/face_detection/analyze", this::analyzeFace);
        // what guarding userid takes: the server keeps no guards, so only that the user is there
        routes.put("/user/guardquery.php", call -> {
            call.user();
            if (store.byId(call.param("userid")) == null) {
                throw new Fail(1, "用户不存在");
            }
            return new JsonObject();
        });
        routes.put("/stub/nim/room", this::rtcRoom);
        routes.put("/user/supei/start_supei.php", this::requestMatch);
        routes.put("/user/supei/supei.php", call -> {
            if (calls.match(call.param("supei_id"), call.user().userid) == null) {
                throw new Fail(1, "当前通话已失效");
            }
            return new JsonObject();
        });
        routes.put("/user/supei/deal_supei", this::dealMatch);
        routes.put("/user/supei/quit_supei.php", this::quitMatch);
    }

    /** An RTC room's members: entering or leaving tells the others (signals room_join, room_leave). */
    private JsonElement rtcRoom(Call call) {
        UserStore.Account account = imUser(call);
        String room = call.param("room");
        boolean enter = "1".equals(call.param("join"));
        JsonArray others = new JsonArray();
        for (String other : calls.room(room, account.userid, enter)) {
            others.add(other);
            JsonObject signal = new JsonObject();
            signal.addProperty("event", enter ? "room_join" : "room_leave");
            signal.addProperty("room", room);
            messages.add("signal", account.userid, other, "P2P", null, null, signal.toString(), null);
        }
        return others;
    }

    /**
     * Asks for a fast video match: paired with the one waiting, both are invited into a room; else
     * this one waits, and an account online that takes calls is offered the match.
     */
    private JsonElement requestMatch(Call call) {
        UserStore.Account account = call.user();
        CallStore.Match match = calls.match(account.userid);
        if (match != null) {
            match.bothInvited = true;
            inviteToMatch(match, match.first, match.second, "video_supei_valid");
            inviteToMatch(match, match.second, match.first, "video_supei_valid");
            return new JsonObject();
        }
        for (UserStore.Account other : store.all()) {
            if (imLinks.containsKey(other.userid) && other.settings.get("callaccept").getAsInt() == 1
                    && !calls.busy(other.userid) && !calls.matching(other.userid)) {
                inviteToMatch(calls.offer(account.userid, other.userid), other.userid, account.userid, "video_supei_valid");
                break;
            }
        }
        return new JsonObject();
    }

    /** Tells to about match with peer: type video_supei_valid invites it, any other ends it. */
    private void inviteToMatch(CallStore.Match match, String to, String peer, String type) {
        UserStore.Account other = store.byId(peer);
        JsonObject caller = new JsonObject();
        caller.addProperty("userid", other.userid);
        putString(caller, "nickname", text(other.profile, "nickname"));
        putString(caller, "avatar", text(other.profile, "avatar"));
        JsonObject invite = caller.deepCopy();
        invite.addProperty("cmd", "video_joinroom_invite");
        invite.addProperty("type", type);
        invite.addProperty("channelid", match.channel);
        invite.addProperty("room_name", match.room);
        invite.addProperty("msg", text(other.profile, "nickname") + "想和你视频速配");
        invite.add("caller", caller);
        messages.add("notify", "system", to, "P2P", null, null, invite.toString(), null);
    }

    /** Answers a match invite: 1 accepts; 2 (refused) and 3 (timed out, no permission) end the match for both. */
    private JsonElement dealMatch(Call call) {
        UserStore.Account account = call.user();
        String deal = call.param("deal");
        CallStore.Match match = calls.match(call.param("cmd"), null);
        if (match == null) {
            match = calls.match(call.param("roomid"), null);
        }
        if (match == null) {
            throw new Fail(1, "当前通话已失效");
        }
        if (!"1".equals(deal)) {
            endMatch(match, account.userid);
        } else if (!match.bothInvited) {
            // the offered account took it: the one that asked is invited too, and waits no more
            match.bothInvited = true;
            calls.stopWaiting(match.first);
            inviteToMatch(match, match.first, match.second, "video_supei_valid");
        }
        JsonObject result = new JsonObject();
        result.addProperty("deal", deal);
        result.addProperty("room_name", match.room);
        return result;
    }

    /** Leaves the match (or the wait for one); the other side's invite ends. */
    private JsonElement quitMatch(Call call) {
        UserStore.Account account = call.user();
        calls.stopWaiting(account.userid);
        CallStore.Match match = calls.match(call.param("roomid"), account.userid);
        if (match == null) {
            match = calls.match(null, account.userid);
        }
        JsonObject record = new JsonObject();
        record.addProperty("status", "quit_supei");
        record.addProperty("from", account.userid);
        putString(record, "quit", call.param("quit"));
        calls.record(record);
        if (match != null) {
            endMatch(match, account.userid);
        }
        return new JsonObject();
    }

    private void endMatch(CallStore.Match match, String by) {
        match.ended = true;
        String other = match.first.equals(by) ? match.second : match.first;
        inviteToMatch(match, other, by, "video_supei_invalid");
    }

    /** Operator side: sets one of userid's init-config values (black, face_analyze) or its call edition (audio_edition). */
    public void setUserConfig(String userid, String key, String value) {
        UserStore.Account account = store.byId(userid);
        if (value.matches("-?\\d+") && !key.equals("face_analyze")) {
            account.init.addProperty(key, Integer.parseInt(value));
        } else {
            account.init.addProperty(key, value);
        }
    }

    /** Every call record and talk report sent so far, oldest first. */
    public List<JsonObject> callRecords() {
        return calls.records();
    }

    /** Each face check so far, as "userid:true" when a face was seen, else "userid:false". */
    public List<String> faceChecks() {
        synchronized (faceChecks) {
            return new ArrayList<>(faceChecks);
        }
    }

    /** The price a minute of a call with account: its chosen step, 0 when free. */
    private int callPrice(UserStore.Account account, String type) {
        JsonObject fees = mine(account).getAsJsonObject("fees");
        String kind = "AUDIO".equals(type) ? "audio" : "video";
        String cid = fees.has(kind) ? fees.get(kind).getAsString() : "0";
        for (String[] fee : FEES) {
            if (fee[0].equals(cid)) {
                String digits = fee[1].replaceAll("\\D", "");
                return digits.isEmpty() ? 0 : Integer.parseInt(digits);
            }
        }
        return 0;
    }

    /** The caller asks to call userid: refused while that user takes no calls, is in one, or costs more than the caller has. */
    private JsonElement joinCall(Call call, String type) {
        UserStore.Account caller = call.user();
        UserStore.Account called = store.byId(call.param("userid"));
        if (called == null || called == caller) {
            throw new Fail(1, "用户不存在");
        }
        if (called.settings.get("callaccept").getAsInt() == 2) {
            throw new Fail(1, "对方开启了勿扰，暂时无法接听");
        }
        if (calls.busy(called.userid)) {
            throw new Fail(1, "对方正在通话中，请稍后再拨");
        }
        int price = callPrice(called, type);
        // the call is paid by the second: a caller who can't pay for one is refused
        if (gold(caller) * 60 < price) {
            throw new Fail(501, "金币不足，请先充值");
        }
        calls.open(caller.userid, called.userid, type, price);
        JsonObject info = joinInfo(called, price, false);
        info.addProperty("audio_edition", caller.init.has("audio_edition") ? caller.init.get("audio_edition").getAsString() : "2.0");
        return info;
    }

    /** What a side sees of a call with peer: the price, the fee text and tips; income for the callee. */
    private JsonObject joinInfo(UserStore.Account peer, int price, boolean income) {
        JsonObject info = new JsonObject();
        String fee = price == 0 ? "免费通话" : price + "金币/分钟";
        info.addProperty("fee_rate", price);
        info.addProperty("isfee", income && price > 0 ? 1 : 0);
        info.addProperty("fee_rate_text", (income ? "接听收益 " : "通话价格 ") + "<font color=\"#FF4E7F\">" + fee + "</font>");
        putString(info, "avatar_video", text(peer.profile, "avatar_video"));
        JsonArray tips = new JsonArray();
        String sign = text(peer.profile, "signtext");
        if (sign != null && !sign.isEmpty()) {
            tips.add(sign);
        }
        tips.add((income ? "接听收益：" : "通话价格：") + fee);
        info.add("tips", tips);
        return info;
    }

    /** The caller names the channel that rings the callee. */
    private JsonElement callChannel(Call call) {
        CallStore.Session session = calls.latest(call.user().userid, call.param("called_userid"));
        if (session == null) {
            throw new Fail(1, "通话已失效");
        }
        session.channel = call.param("channelid");
        return new JsonObject();
    }

    /** The callee's side of a ringing call. */
    private JsonElement callSession(Call call) {
        UserStore.Account called = call.user();
        CallStore.Session session = ringing(call, called);
        return joinInfo(store.byId(session.caller), session.price, true);
    }

    private CallStore.Session ringing(Call call, UserStore.Account called) {
        CallStore.Session session = calls.latest(call.param("caller_userid"), called.userid);
        String channel = call.param("channelid");
        if (session == null || (session.channel != null && !session.channel.equals(channel))) {
            throw new Fail(1, "通话已失效");
        }
        session.channel = channel;
        return session;
    }

    /** The callee answers: the call runs from now. */
    private JsonElement answerCall(Call call) {
        UserStore.Account called = call.user();
        CallStore.Session session = ringing(call, called);
        session.cid = call.param("cid") != null ? call.param("cid") : session.channel;
        session.answeredAt = System.currentTimeMillis();
        lowBalance(session);
        return joinInfo(store.byId(session.caller), session.price, true);
    }

    private final java.util.Timer billing = new java.util.Timer("stub-billing", true);

    /**
     * A caller whose gold pays for less than a minute of the call is warned with a countdown
     * (call_count_down, status "0"), and the call is cut off (endcall 501) when it runs out.
     */
    private void lowBalance(CallStore.Session session) {
        UserStore.Account caller = store.byId(session.caller);
        int seconds = session.price == 0 ? 60 : gold(caller) * 60 / session.price;
        if (seconds >= 60) {
            return;
        }
        pushCountDown(session, seconds, "0", "余额不足，通话将在" + seconds + "秒后结束");
        session.cutOffAt = System.currentTimeMillis() + seconds * 1000L;
        session.cutOff = new java.util.TimerTask() {
            @Override
            public void run() {
                if (!session.ended) {
                    JsonObject end = new JsonObject();
                    end.addProperty("cmd", "endcall");
                    end.addProperty("code", 501);
                    end.addProperty("msg", "余额不足，通话已结束");
                    messages.add("notify", "system", session.caller, "P2P", null, null, end.toString(), null);
                }
            }
        };
        billing.schedule(session.cutOff, seconds * 1000L);
    }

    /** Gold paid in during a call that was running out: the cut-off is off, the countdown says so (status "1"). */
    private void topUp(String userid) {
        for (CallStore.Session session : calls.running(userid)) {
            if (session.cutOff != null && session.cutOff.cancel()) {
                session.cutOff = null;
                int left = (int) Math.max(1, (session.cutOffAt - System.currentTimeMillis()) / 1000);
                pushCountDown(session, left, "1", "充值成功");
            }
        }
    }

    private void pushCountDown(CallStore.Session session, int seconds, String status, String tips) {
        JsonObject countDown = new JsonObject();
        countDown.addProperty("cmd", "call_count_down");
        countDown.addProperty("channelid", Long.parseLong(session.cid));
        countDown.addProperty("times", seconds);
        countDown.addProperty("status", status);
        countDown.addProperty("tips", tips);
        countDown.addProperty("tips_two", "余额充足，通话继续");
        messages.add("notify", "system", session.caller, "P2P", null, null, countDown.toString(), null);
    }

    /** How a call ended; the first record ends it and the caller pays the callee for the seconds talked. */
    private JsonElement callRecord(Call call) {
        UserStore.Account account = call.user();
        JsonObject record = new JsonObject();
        record.addProperty("from", account.userid);
        for (String key : new String[]{"called_userid", "caller_userid", "channelid", "status", "type", "hang_up", "talk_time", "hang_up_user"}) {
            putString(record, key, call.param(key));
        }
        calls.record(record);
        CallStore.Session session = calls.find(call.param("channelid"));
        if (session == null) {
            session = calls.latest(call.param("caller_userid"), call.param("called_userid"));
        }
        if (session != null && !session.ended) {
            session.ended = true;
            if (session.answeredAt > 0 && session.price > 0) {
                UserStore.Account caller = store.byId(session.caller);
                int cost = Math.min(gold(caller), (Math.max(call.number("talk_time"), 1) * session.price + 59) / 60);
                mine(caller).addProperty("gold", gold(caller) - cost);
                caller.profile.addProperty("paid", (caller.profile.has("paid") ? caller.profile.get("paid").getAsInt() : 0) + cost);
                credit(session.called, cost);
            }
        }
        return new JsonObject();
    }

    /** A side's report of the call's length; answers users to call next. */
    private JsonElement talkEnd(Call call) {
        UserStore.Account account = call.user();
        JsonObject record = new JsonObject();
        record.addProperty("from", account.userid);
        for (String key : new String[]{"called_userid", "caller_userid", "cdr_id", "start_call_time", "call_times"}) {
            putString(record, key, call.param(key));
        }
        calls.record(record);
        JsonArray list = new JsonArray();
        for (UserStore.Account other : store.all()) {
            if (other == account || other.userid.equals(call.param("called_userid"))
                    || other.userid.equals(call.param("caller_userid")) || list.size() >= 9) {
                continue;
            }
            JsonObject user = new JsonObject();
            user.addProperty("userid", other.userid);
            putString(user, "nickname", text(other.profile, "nickname"));
            putString(user, "avatar", text(other.profile, "avatar"));
            putString(user, "avatar_video", text(other.profile, "avatar_video"));
            putString(user, "city", text(other.profile, "city"));
            user.addProperty("status", calls.busy(other.userid) ? "忙碌" : "在线");
            int price = callPrice(other, "VIDEO");
            user.addProperty("price", price == 0 ? "免费" : price + "金币/分钟");
            list.add(user);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /** The callee turned her video off after a warning: the call ends and earns nothing. */
    private JsonElement callNoIncome(Call call) {
        call.user();
        CallStore.Session session = calls.find(call.param("channelid"));
        if (session == null) {
            throw new Fail(1, "通话已失效");
        }
        session.price = 0;
        JsonObject record = new JsonObject();
        record.addProperty("status", "no_income");
        putString(record, "channelid", call.param("channelid"));
        calls.record(record);
        return new JsonObject();
    }

    /** A frame from a call (JPEG in Base64): a face counts as seen unless the picture is one flat shade. */
    private JsonElement analyzeFace(Call call) {
        UserStore.Account account = call.user();
        String image = call.param("image");
        boolean face;
        try {
            face = CallStore.hasFace(Base64.getMimeDecoder().decode(image == null ? "" : image));
        } catch (IllegalArgumentException | IOException e) {
            throw new Fail(1, "图片无法识别");
        }
        synchronized (faceChecks) {
            faceChecks.add(account.userid + ":" + face);
        }
        if (!face) {
            throw new Fail(1, "未检测到人脸");
        }
        return new JsonObject();
    }

    private final RedPacketStore packets = new RedPacketStore();
    /** Per userid, the notice that the user's next call is answered with. */
    private final Map<String, Fail> notices = new java.util.concurrent.ConcurrentHashMap<>();
    /** What a newly completed profile is warned of (title, content, tips, time); null for nothing. */
    private JsonObject antiFraud;

    private void loginRoutes() {
        routes.put("/user/register/rand_nickname", this::randomNickname);
        routes.put("/user/getredpacket.php", this::takeRedPacket);
        routes.put("/user/getredpacket/getpacketdetails.php", this::redPacketDetails);
    }

    /**
     * The next call of userid is answered with code and notice instead: 207 a dialog (notice:
     * status, title, content, button list), 202 a hint (content, button), 303 a forced logout.
     */
    public void notice(String userid, int code, String info, JsonObject notice) {
        Fail fail = new Fail(code, info);
        fail.extra = new JsonObject();
        if (code == 207) {
            fail.extra.add("data_err", notice);
        } else if (notice != null) {
            fail.extra = notice.deepCopy();
        }
        notices.put(userid, fail);
    }

    /** From now on each newly completed profile is warned, once, of this (title, content, tips, time). */
    public void publishAntiFraud(JsonObject notice) {
        antiFraud = notice;
    }

    /** Gold paid in from outside the app (a payment the pay provider confirmed). */
    public void credit(String userid, int gold) {
        UserStore.Account account = store.byId(userid);
        mine(account).addProperty("gold", gold(account) + gold);
        topUp(userid);
    }

    /** The orders userid has opened, oldest first, each {orderid, productid, paymode, status}. */
    public synchronized List<JsonObject> orders(String userid) {
        List<JsonObject> list = new ArrayList<>();
        mine(store.byId(userid)).getAsJsonArray("orders").forEach(order -> list.add(order.getAsJsonObject().deepCopy()));
        return list;
    }

    /**
     * The pay provider confirms userid's unpaid order: its product's gold is paid in and the user
     * is told through an IM custom notification carrying the new balance, as the server does.
     */
    public synchronized void markPaid(String userid, String orderid) {
        UserStore.Account account = store.byId(userid);
        for (JsonElement element : mine(account).getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("orderid").getAsString().equals(orderid) && "unpaid".equals(order.get("status").getAsString())) {
                for (String[] product : PRODUCTS) {
                    if (product[0].equals(order.get("productid").getAsString())) {
                        credit(userid, Integer.parseInt(product[3]));
                    }
                }
                order.addProperty("status", "paid");
                JsonObject payment = new JsonObject();
                payment.addProperty("cmd", "payment");
                payment.addProperty("goldcoin", gold(account));
                notifyUser(userid, payment.toString());
                return;
            }
        }
        throw new IllegalArgumentException("no unpaid order " + orderid);
    }

    /** Keeps body as a file that the server serves, such as a release's APK; returns its address. */
    public String putFile(byte[] body) {
        synchronized (files) {
            files.add(body);
            return url() + "stub/file/" + (files.size() - 1);
        }
    }

    private static final String[] NAME_WORDS = {"快乐的", "安静的", "爱笑的", "勇敢的", "温柔的", "调皮的"};

    /** A nickname that no account holds: a word, a noun of the gender (1 male, 2 female) and a number. */
    private JsonElement randomNickname(Call call) {
        String noun = call.number("gender") == 2 ? "小仙女" : "少年";
        java.util.Random random = new java.util.Random();
        Set<String> taken = new HashSet<>();
        for (UserStore.Account account : store.all()) {
            taken.add(account.profile.has("nickname") ? account.profile.get("nickname").getAsString() : "");
        }
        String nickname;
        do {
            nickname = NAME_WORDS[random.nextInt(NAME_WORDS.length)] + noun + (100 + random.nextInt(900));
        } while (taken.contains(nickname));
        JsonObject data = new JsonObject();
        data.addProperty("nickname", nickname);
        return data;
    }

    /** A newly completed profile gets the newest red packet another user sent, and the warning if one is published. */
    private void welcome(UserStore.Account account, JsonObject resp) {
        RedPacketStore.Packet packet = packets.newestFor(account.userid);
        if (packet != null) {
            UserStore.Account sender = store.byId(packet.sender);
            JsonObject redpacket = new JsonObject();
            redpacket.addProperty("redpacket_id", packet.id);
            redpacket.addProperty("money", packet.soldOut() ? "" : String.valueOf(packet.gold));
            redpacket.addProperty("content", packet.soldOut() ? "来晚了，红包已被抢完" : "");
            redpacket.add("avatar", sender.profile.get("avatar"));
            redpacket.add("nickname", sender.profile.get("nickname"));
            redpacket.addProperty("description", packet.remark);
            resp.add("redpacket", redpacket);
        }
        if (antiFraud != null) {
            JsonObject pop = antiFraud.deepCopy();
            pop.addProperty("is_open", "1");
            resp.add("ext_pop", pop);
        }
    }

    private RedPacketStore.Packet packet(Call call) {
        RedPacketStore.Packet packet = packets.get(call.param("redpacket_id"));
        if (packet == null) {
            throw new Fail(1, "红包不存在");
        }
        return packet;
    }

    /** Takes the caller's share of the packet into the caller's gold. */
    private JsonElement takeRedPacket(Call call) {
        UserStore.Account account = call.user();
        RedPacketStore.Packet packet = packet(call);
        int share = packets.take(packet, account.userid);
        if (share == 0) {
            throw new Fail(1, packet.shares.containsKey(account.userid) ? "你已领取过这个红包" : "来晚了，红包已被抢完");
        }
        mine(account).addProperty("gold", gold(account) + share);
        JsonObject data = new JsonObject();
        data.addProperty("money", String.valueOf(share));
        return data;
    }

    /** The sender with the packet's totals, and each share taken; the best share is marked once all are taken. */
    private JsonElement redPacketDetails(Call call) {
        UserStore.Account account = call.user();
        RedPacketStore.Packet packet = packet(call);
        JsonObject head = redPacketUser(store.byId(packet.sender));
        head.addProperty("goldnum", String.valueOf(packet.gold));
        head.addProperty("remark", packet.remark);
        Integer mine = packet.shares.get(account.userid);
        head.addProperty("pactext", mine == null ? "" : mine + "金币");
        head.addProperty("description", String.format("已领取%d/%d个，共%d/%d金币", packet.shares.size(), packet.num, packet.taken(), packet.gold));
        int best = packet.soldOut() ? packet.shares.values().stream().mapToInt(Integer::intValue).max().orElse(0) : -1;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> share : packet.shares.entrySet()) {
            JsonObject user = redPacketUser(store.byId(share.getKey()));
            user.addProperty("goldnum", share.getValue() + "金币");
            user.addProperty("updatetime", new java.text.SimpleDateFormat("HH:mm:ss").format(packet.times.get(share.getKey())));
            user.addProperty("isoptimal", share.getValue() == best ? 1 : 0);
            best = share.getValue() == best ? -1 : best;
            list.add(user);
        }
        JsonObject data = new JsonObject();
        data.add("userinfo", head);
        data.add("list", list);
        return data;
    }

    private static JsonObject redPacketUser(UserStore.Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("userid", account.userid);
        user.add("nickname", account.profile.get("nickname"));
        user.add("avatar", account.profile.get("avatar"));
        return user;
    }

    private void liveRoutes() {
        routes.put("/nearby/live/send_msg.php", this::sendLiveMsg);
        routes.put("/nearby/live/link_apply.php", call -> link(call, "apply"));
        routes.put("/nearby/live/link_cancel.php", call -> link(call, "cancel"));
        routes.put("/nearby/live/link_join.php", call -> link(call, "join"));
        routes.put("/nearby/live/link_leave.php", call -> link(call, "leave"));
        routes.put("/nearby/live/link_end.php", call -> link(call, "leave"));
        routes.put("/nearby/live/link_disconnect.php", call -> link(call, "disconnect"));
        routes.put("/nearby/live/kickout.php", this::kickOut);
        routes.put("/nearby/live/set_controller.php", call -> {
            LiveStore.Room room = anchorsRoom(call.user());
            room.controllers.add(target(call).userid);
            return new JsonObject();
        });
        routes.put("/nearby/live/controllers.php", call -> {
            call.user();
            UserStore.Account anchor = store.byId(call.param("live_userid"));
            LiveStore.Room room = anchor == null ? null : live.liveRoomOf(anchor);
            JsonObject data = new JsonObject();
            data.add("list", room == null ? new JsonArray() : live.users(room.controllers, store));
            return data;
        });
        routes.put("/nearby/live/forbid.php", call -> {
            LiveStore.Room room = moderated(call, true);
            live.end(room);
            notifyTeam(room, liveMsg("live_close", "msg", "直播已被管理员关闭"));
            return new JsonObject();
        });
        routes.put("/nearby/live/freeze.php", call -> {
            manager(call);
            live.frozen.add(target(call).userid);
            return new JsonObject();
        });
        routes.put("/nearby/live/warn.php", call -> {
            LiveStore.Room room = moderated(call, true);
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Fail(1, "请输入警告内容");
            }
            JsonObject warn = liveMsg("live_warn", "msg", content);
            warn.addProperty("color", "#FFFFFF");
            warn.addProperty("bgcolor", "#E64A19");
            warn.addProperty("opacity", 0);
            notifyTeam(room, warn);
            return new JsonObject();
        });
        routes.put("/nearby/live/roomrank.php", this::roomRank);
        routes.put("/nearby/blocked.php", call -> block(call, true));
        routes.put("/nearby/unblock.php", call -> block(call, false));
        routes.put("/user/getredpacket/openpacket.php", this::takeRedPacket);
        routes.put("/gift/list.php", call -> {
            call.user();
            synchronized (gifts) {
                return gifts.deepCopy();
            }
        });
        routes.put("/gift/send.php", this::sendGift);
    }

    /** The gift shop's gifts, as an operator sets them up. */
    private final JsonArray gifts = new JsonArray();

    /** Puts a gift in the shop, as the operators' console does; "multi" gifts can be sent in a combo. Its id. */
    public String publishGift(String name, int price, String animType) {
        JsonObject gift = new JsonObject();
        synchronized (gifts) {
            gift.addProperty("id", String.valueOf(gifts.size() + 1));
            gift.addProperty("name", name);
            gift.addProperty("price", price);
            gift.addProperty("image", "gift_" + (gifts.size() + 1) + ".png");
            gift.addProperty("anim_type", animType);
            gifts.add(gift);
        }
        return gift.get("id").getAsString();
    }

    /**
     * A gift sent to userid: the sender pays price × number in gold (501 when short), the receiver
     * earns it as income, and in a live room as the room's charm (in a club's room as the sender's
     * points there); the gift goes as a custom message in the sender's name to the session (a room's
     * team, or the receiver), and is the reply.
     */
    private JsonElement sendGift(Call call) {
        UserStore.Account sender = call.user();
        UserStore.Account receiver = target(call);
        JsonObject gift = null;
        synchronized (gifts) {
            for (JsonElement item : gifts) {
                gift = item.getAsJsonObject().get("id").getAsString().equals(call.param("giftid")) ? item.getAsJsonObject() : gift;
            }
        }
        if (gift == null) {
            throw new Fail(1, "礼物不存在");
        }
        int cost = gift.get("price").getAsInt() * Math.max(1, call.number("number"));
        LiveStore.Room room = live.byTeam(call.param("session"));
        synchronized (this) {
            if (gold(sender) < cost) {
                throw new Fail(501, "金币不足，请先充值");
            }
            mine(sender).addProperty("gold", gold(sender) - cost);
            JsonObject earned = mine(receiver);
            earned.addProperty("income", (earned.has("income") ? earned.get("income").getAsInt() : 0) + cost);
            if (room != null && room.live()) {
                room.charm += cost;
                room.givers.merge(sender.userid, cost, Integer::sum);
            }
            ClubStore.Club club = clubs.get(call.param("session"));
            if (club != null) {
                club.points.merge(sender.userid, cost, Integer::sum);
            }
        }
        JsonObject inMsg = new JsonObject();
        for (String key : new String[]{"id", "name", "price", "anim_type"}) {
            inMsg.add(key, gift.get(key));
        }
        inMsg.add("src", gift.get("image"));
        JsonObject info = new JsonObject();
        info.addProperty("from", sender.userid);
        info.add("from_userinfo", UserStore.userInfo(sender));
        info.add("to_userinfo", UserStore.userInfo(receiver));
        info.add("to", new JsonArray());
        info.getAsJsonArray("to").add(receiver.userid);
        info.addProperty("forward", call.param("session"));
        info.add("gift", inMsg);
        info.addProperty("number", Math.max(1, call.number("number")));
        JsonObject msg = liveMsg("gift", "type", "100");
        msg.addProperty("multi_amount", call.number("multi_amount"));
        msg.add("info", info);
        String session = call.param("session");
        if (session != null && !session.isEmpty() && !session.equals(receiver.userid)) {
            messages.addFromServer("msg", sender.userid, session, msg.toString(), true);
        } else {
            messages.add("msg", sender.userid, receiver.userid, "P2P", UUID.randomUUID().toString(), "custom", null, msg.toString()).echo = true;
        }
        return msg;
    }

    /** Makes an account one of the platform's managers (超管), as the operators' console does. */
    public void appointManager(String userid) {
        live.managers.add(userid);
    }

    /**
     * A room chat line: a frozen sender is held back (msginfo state 0); a barrage costs 2 gold and
     * goes to the room as a barrage notification besides the chat line.
     */
    private JsonElement sendLiveMsg(Call call) {
        UserStore.Account account = call.user();
        LiveStore.Room room = live.byTeam(call.param("teamid"));
        String msg = call.param("msg");
        if (room == null || !room.live()) {
            throw new Fail(1, "直播已结束");
        }
        if (msg == null || msg.trim().isEmpty()) {
            throw new Fail(1, "不要输入空消息！");
        }
        JsonObject data = new JsonObject();
        if (live.frozen.contains(account.userid) || room.kicked.contains(account.userid)) {
            JsonObject info = new JsonObject();
            info.addProperty("state", 0);
            info.addProperty("msg", "你已被禁言，暂时不能在直播间发言");
            JsonObject button = new JsonObject();
            button.addProperty("text", "我知道了");
            button.addProperty("tag", "");
            info.add("button", button);
            data.add("msginfo", info);
            return data;
        }
        if (call.number("barrage") == 1) {
            if (gold(account) < 2) {
                throw new Fail(501, "金币不足");
            }
            mine(account).addProperty("gold", gold(account) - 2);
            synchronized (live) {
                room.charm += 2;
                room.givers.merge(account.userid, 2, Integer::sum);
            }
            JsonObject barrage = new JsonObject();
            barrage.addProperty("userid", account.userid);
            barrage.addProperty("nickname", text(account.profile, "nickname"));
            barrage.addProperty("avatar", text(account.profile, "avatar"));
            barrage.addProperty("content", msg);
            JsonObject notice = liveMsg("barrage", null, null);
            notice.add("barrage", barrage);
            notifyTeam(room, notice);
        }
        data.addProperty("msg", msg);
        return data;
    }

    /** The steps of a viewer's link (连麦) with the anchor, each told by the one who takes it. */
    private JsonElement link(Call call, String step) {
        UserStore.Account account = call.user();
        String anchorId = call.param("live_userid");
        LiveStore.Room room;
        if (anchorId != null) {
            UserStore.Account anchor = store.byId(anchorId);
            room = anchor == null ? null : live.liveRoomOf(anchor);
        } else {
            room = room(call);
        }
        if (room == null) {
            throw new Fail(1, "主播已下播");
        }
        synchronized (live) {
            switch (step) {
                case "apply":
                    if (room.linked != null) {
                        throw new Fail(1, "主播正在连麦中");
                    }
                    room.applicants.add(account.userid);
                    break;
                case "cancel":
                    room.applicants.remove(account.userid);
                    break;
                case "join":
                    room.applicants.remove(call.param("userid"));
                    room.linked = call.param("userid");
                    break;
                case "disconnect":
                    if (room.linked != null) {
                        // the linked viewer is told to leave the link
                        messages.add("notify", account.userid, room.linked, "P2P", null, null,
                                liveMsg("live_kickout", "msg", "主播已断开连麦").toString(), null);
                    }
                    room.linked = null;
                    break;
                default:
                    room.linked = null;
            }
        }
        return new JsonObject();
    }

    /** The anchor, a controller or a manager puts a viewer out: the room's team is told who left. */
    private JsonElement kickOut(Call call) {
        LiveStore.Room room = moderated(call, false);
        UserStore.Account target = target(call);
        if (target == room.anchor) {
            throw new Fail(1, "不能踢出主播");
        }
        live.leave(room, target.userid);
        room.kicked.add(target.userid);
        JsonArray ids = new JsonArray();
        ids.add(target.userid);
        JsonObject attach = new JsonObject();
        attach.add("ids", ids);
        messages.add("msg", room.team(), room.team(), "Team", UUID.randomUUID().toString(), "notification", null,
                attach.toString());
        return new JsonObject();
    }

    /** The live room of roomid, which the caller moderates: a manager, or (unless managersOnly) its anchor or a controller. */
    private LiveStore.Room moderated(Call call, boolean managersOnly) {
        UserStore.Account account = call.user();
        LiveStore.Room room = room(call);
        int role = live.role(room, account.userid);
        if (role != 2 && (managersOnly || role == 0)) {
            throw new Fail(1, "没有权限");
        }
        return room;
    }

    private void manager(Call call) {
        if (!live.managers.contains(call.user().userid)) {
            throw new Fail(1, "没有权限");
        }
    }

    private UserStore.Account target(Call call) {
        UserStore.Account target = store.byId(call.param("userid"));
        if (target == null) {
            throw new Fail(1, "用户不存在");
        }
        return target;
    }

    private LiveStore.Room anchorsRoom(UserStore.Account anchor) {
        LiveStore.Room room = live.liveRoomOf(anchor);
        if (room == null) {
            throw new Fail(1, "你还没有开播");
        }
        return room;
    }

    /**
     * A room's lists by type: 1 the anchor's gift givers by gold, 2 the viewers, 3 those who
     * applied to link.
     */
    private JsonElement roomRank(Call call) {
        call.user();
        UserStore.Account anchor = store.byId(call.param("userid"));
        LiveStore.Room room = anchor == null ? null : live.liveRoomOf(anchor);
        if (room == null) {
            return userList(new ArrayList<>(), null, "");
        }
        int type = call.number("type");
        return type == 1 ? ranked(room.givers, "星光")
                : userList(new ArrayList<>(type == 3 ? room.applicants : room.viewers), null, "");
    }

    /** Users by their scores, most first, each with its score and unit as value. */
    private JsonObject ranked(Map<String, Integer> scores, String unit) {
        List<String> ids = new ArrayList<>(scores.keySet());
        ids.sort((a, b) -> scores.get(b) - scores.get(a));
        return userList(ids, scores, unit);
    }

    /** The list of users ids, each with its score and unit as value ("" with no scores). */
    private JsonObject userList(List<String> ids, Map<String, Integer> scores, String unit) {
        JsonArray list = live.users(ids, store);
        for (JsonElement item : list) {
            String userid = item.getAsJsonObject().get("userid").getAsString();
            item.getAsJsonObject().addProperty("value", scores == null ? "" : scores.get(userid) + unit);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonElement block(Call call, boolean block) {
        UserStore.Account account = call.user();
        String target = target(call).userid;
        JsonObject blocked = mine(account).has("blocked") ? mine(account).getAsJsonObject("blocked") : new JsonObject();
        if (block) {
            blocked.addProperty(target, 1);
        } else {
            blocked.remove(target);
        }
        mine(account).add("blocked", blocked);
        return new JsonObject();
    }

    /** A live room message of the type cmd, with one field when key is given. */
    private static JsonObject liveMsg(String cmd, String key, String value) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", cmd);
        if (key != null) {
            msg.addProperty(key, value);
        }
        return msg;
    }

    /** A custom notification from the room to everyone in its team. */
    private void notifyTeam(LiveStore.Room room, JsonObject content) {
        messages.add("notify", room.team(), room.team(), "Team", null, null, content.toString(), null);
    }

    /** A voice room's seats as its screen lists them: status 0 free, 1 taken, 3 locked. */
    private JsonArray voiceSeats(LiveStore.Room room) {
        JsonArray list = new JsonArray();
        ClubStore.Seat[] seats = clubs.voiceSeats(room.roomid);
        synchronized (clubs) {
            for (int i = 0; i < seats.length; i++) {
                JsonObject seat = new JsonObject();
                seat.addProperty("position", i + 1);
                seat.addProperty("status", seats[i].locked ? 3 : seats[i].userid != null ? 1 : 0);
                if (seats[i].userid != null) {
                    seat.addProperty("userId", seats[i].userid);
                    seat.addProperty("accountId", seats[i].linkid);
                    JsonArray users = live.users(java.util.Collections.singletonList(seats[i].userid), store);
                    if (users.size() > 0) seat.add("user", users.get(0));
                }
                list.add(seat);
            }
        }
        return list;
    }

    /** A member takes the voice room's seat at location, leaving the one they were on. */
    private JsonElement takeVoiceSeat(Call call) {
        UserStore.Account account = call.user();
        UserStore.Account anchor = store.byId(call.param("live_userid"));
        LiveStore.Room room = anchor == null ? null : live.liveRoomOf(anchor);
        int location = call.number("location");
        if (room == null) {
            throw new Fail(1, "主播已下播");
        }
        ClubStore.Seat[] seats = clubs.voiceSeats(room.roomid);
        if (location < 1 || location > seats.length) {
            throw new Fail(1, "参数错误");
        }
        synchronized (clubs) {
            ClubStore.Seat seat = seats[location - 1];
            if (seat.locked) {
                throw new Fail(1, "该位置已被主播锁定，请选择其它位置");
            }
            if (seat.userid != null && !seat.userid.equals(account.userid)) {
                throw new Fail(1, "该位置已有人");
            }
            for (ClubStore.Seat other : seats) {
                if (account.userid.equals(other.userid)) other.userid = null;
            }
            seat.userid = account.userid;
            seat.linkid = call.param("voice_id");
        }
        notifyTeam(room, liveMsg("JOIN_CONNECTION", "userid", account.userid));
        return new JsonObject();
    }

    /** The host locks (status 1) or unlocks (2) a free seat of their voice room. */
    private JsonElement lockVoiceSeat(Call call) {
        LiveStore.Room room = room(call);
        if (room.anchor != call.user()) {
            throw new Fail(1, "只有主播可以锁定麦位");
        }
        ClubStore.Seat[] seats = clubs.voiceSeats(room.roomid);
        int location = call.number("location");
        if (location < 1 || location > seats.length) {
            throw new Fail(1, "参数错误");
        }
        synchronized (clubs) {
            seats[location - 1].locked = call.number("status") == 1;
        }
        notifyTeam(room, liveMsg("JOIN_CONNECTION", "location", String.valueOf(location)));
        return new JsonObject();
    }

    /** userid leaves their seat; only they or the host may take them off. */
    private JsonElement leaveVoiceSeat(Call call) {
        UserStore.Account account = call.user();
        LiveStore.Room room = room(call);
        String userid = call.param("userid");
        if (!account.userid.equals(userid) && room.anchor != account) {
            throw new Fail(1, "只有主播可以让人下麦");
        }
        synchronized (clubs) {
            for (ClubStore.Seat seat : clubs.voiceSeats(room.roomid)) {
                if (userid != null && userid.equals(seat.userid)) seat.userid = null;
            }
        }
        notifyTeam(room, liveMsg("JOIN_CONNECTION", "userid", userid));
        return new JsonObject();
    }

    private void clubRoutes() {
        // A club's IM team is its room: its members get the team's messages, beside those who
        // joined a team through the IM.
        messages.teamMembers = this::teamMembers;
        routes.put("/stub/nim/team", this::imTeam);
        routes.put("/nearby/club/create_club.php", this::createClub);
        routes.put("/nearby/live/add_voice.php", this::takeVoiceSeat);
        routes.put("/nearby/live/voice_lock.php", this::lockVoiceSeat);
        routes.put("/nearby/live/voice_leave.php", this::leaveVoiceSeat);
        routes.put("/nearby/club.php", this::clubInit);
        routes.put("/nearby/club/club_list.php", this::clubList);
        routes.put("/nearby/club/get_club_info.php", this::clubInfo);
        routes.put("/nearby/club/get_member_list.php", this::clubMembers);
        routes.put("/nearby/club/update_club.php", this::updateClub);
        routes.put("/nearby/club/disband_club.php", this::disbandClub);
        routes.put("/nearby/club/quit_club.php", this::quitClub);
        routes.put("/nearby/club/quit_club2.php", this::quitClub);
        routes.put("/nearby/club/invite_club.php", this::inviteClub);
        routes.put("/nearby/club/invite_list.php", this::clubRequests);
        routes.put("/nearby/club/view_invite.php", this::viewInvite);
        routes.put("/nearby/club/choose_club.php", this::chooseClub);
        routes.put("/nearby/club/kick_club.php", this::kickClub);
        routes.put("/nearby/club/view_notice.php", this::viewNotice);
        routes.put("/nearby/club/update_notice.php", this::updateNotice);
        routes.put("/nearby/club/club_session_data.php", this::clubSession);
        routes.put("/nearby/club/club_send.php", this::clubSend);
        routes.put("/nearby/club/club_rank.php", this::clubRank);
        routes.put("/nearby/club/connect.php", this::takeSeat);
        routes.put("/nearby/club/broken.php", this::leaveSeat);
        routes.put("/nearby/club/link_state.php", this::seatState);
        routes.put("/nearby/club/location_lock.php", this::lockSeat);
        routes.put("/nearby/club/ask.php", call -> call.param("location") == null ? askLink(call) : askVipSeat(call));
        routes.put("/nearby/club/deal_ask.php", this::dealAsk);
        routes.put("/nearby/club/cancel_ask", this::cancelVipAsk);
        routes.put("/nearby/securitymenu.php", this::securityMenu);
        routes.put("/nearby/securitystaff/freeze_action.php", call -> silence(call, true));
        routes.put("/nearby/securitystaff/unfreeze_action.php", call -> silence(call, false));
    }

    /**
     * The asker's menu on userid in a club room: the owner may silence a member there, or let them
     * speak again; anyone else gets no items.
     */
    private JsonElement securityMenu(Call call) {
        ClubStore.Club club = clubs.get(call.param("roomid"));
        String userid = call.param("userid");
        JsonArray menu = new JsonArray();
        if (club != null && club.owner.equals(call.user().userid) && !club.owner.equals(userid)
                && clubs.members(club).contains(userid)) {
            boolean silenced;
            synchronized (clubs) {
                silenced = club.silenced.contains(userid);
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", silenced ? "解除禁言" : "禁言");
            item.addProperty("type", silenced ? "unfreeze_action" : "freeze_action");
            item.addProperty("roomid", club.roomid);
            item.addProperty("scene", 3);
            menu.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("menu", menu);
        return data;
    }

    /** The club's owner silences a member in its room, or lets them speak again. */
    private JsonElement silence(Call call, boolean on) {
        ClubStore.Club club = ownClub(call);
        String userid = call.param("userid");
        if (club.owner.equals(userid) || !clubs.members(club).contains(userid)) {
            throw new Fail(1, "该用户不是俱乐部成员");
        }
        synchronized (clubs) {
            if (on) {
                club.silenced.add(userid);
            } else {
                club.silenced.remove(userid);
            }
        }
        return new JsonObject();
    }

    private Set<String> teamMembers(String team) {
        Set<String> members = new HashSet<>();
        ClubStore.Club club = clubs.get(team);
        if (club != null) {
            members.addAll(clubs.members(club));
        }
        synchronized (imTeams) {
            members.addAll(imTeams.getOrDefault(team, new HashSet<>()));
        }
        return members;
    }

    /** op "join" or "quit" changes the IM account's teams; "query" answers whether the team is there and it is in. */
    private JsonElement imTeam(Call call) {
        String accid = imUser(call).userid;
        String team = call.param("team");
        if (team == null || team.isEmpty()) {
            throw new Fail(803, "群不存在");
        }
        synchronized (imTeams) {
            if ("join".equals(call.param("op"))) {
                imTeams.computeIfAbsent(team, key -> new HashSet<>()).add(accid);
            } else if ("quit".equals(call.param("op")) && imTeams.containsKey(team)) {
                imTeams.get(team).remove(accid);
            }
        }
        Set<String> members = teamMembers(team);
        if (clubs.get(team) == null && !imTeams.containsKey(team)) {
            throw new Fail(803, "群不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("member", members.contains(accid));
        return data;
    }

    /** A red packet sent in a club room reaches its members as a message of the sender's. */
    private void clubRedPacket(String roomid, UserStore.Account sender, JsonObject packet) {
        if (clubs.get(roomid) == null) {
            return;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "redpacket");
        msg.add("redpacketId", packet.get("redpacket_id"));
        for (String key : new String[]{"description", "avatar", "money", "nickname"}) {
            msg.add(key, packet.get(key));
        }
        messages.addFromServer("msg", sender.userid, roomid, msg.toString(), false);
    }

    /** The room's host, its video seats and its VIP seats (seat_data: the holder or asker, or the location alone), as the seat rows show them. */
    private JsonObject roomInfo(ClubStore.Club club) {
        JsonObject info = new JsonObject();
        info.add("host", seatUser(club.owner));
        JsonArray seats = new JsonArray();
        for (int i = 0; i < club.seats.length; i++) {
            ClubStore.Seat seat = club.seats[i];
            JsonObject item = new JsonObject();
            item.addProperty("location", i + 1);
            item.addProperty("status", seat.userid != null ? "1" : seat.locked ? "3" : "0");
            if (seat.userid != null) {
                item.addProperty("linkid", seat.linkid);
                item.addProperty("audio_state", seat.audio);
                item.addProperty("video_state", seat.video);
                item.addProperty("account", seat.userid);
                item.add("user", seatUser(seat.userid));
            }
            seats.add(item);
        }
        info.add("seat_infos", seats);
        JsonArray vip = new JsonArray();
        for (int i = 0; i < club.vipSeats.length; i++) {
            ClubStore.Seat seat = club.vipSeats[i];
            JsonObject item = seat.userid == null ? new JsonObject() : seatUser(seat.userid);
            item.addProperty("location", i + 1);
            if (seat.userid != null) {
                boolean asking = seat.linkid == null;
                item.addProperty("has_new_apply", asking ? "1" : "0");
                item.addProperty("link_status", asking ? "0" : "1");
                item.addProperty("link_state", asking ? "0" : seat.audio);
                putString(item, "token", seat.linkid);
            }
            vip.add(item);
        }
        info.add("seat_data", vip);
        return info;
    }

    /** A user as a seat shows them; uid is the RTC uid, the user id as a number. */
    private JsonObject seatUser(String userid) {
        JsonObject user = memberInfo(userid);
        user.addProperty("uid", Integer.parseInt(userid));
        return user;
    }

    private ClubStore.Seat seatAt(ClubStore.Seat[] seats, Call call) {
        int location = call.number("location");
        if (location < 1 || location > seats.length) {
            throw new Fail(1, "座位不存在");
        }
        return seats[location - 1];
    }

    /** A member takes a free video seat, audio on and video off; the room hears of it. */
    private JsonElement takeSeat(Call call) {
        ClubStore.Club club = memberClub(call);
        String userid = call.user().userid;
        ClubStore.Seat seat = seatAt(club.seats, call);
        for (ClubStore.Seat taken : club.seats) {
            if (userid.equals(taken.userid)) {
                throw new Fail(1, "你已在麦上");
            }
        }
        if (seat.locked) {
            throw new Fail(1, "该位置已被主播锁定，请选择其它位置");
        }
        if (seat.userid != null) {
            throw new Fail(1, "该位置已有人");
        }
        seat.userid = userid;
        seat.linkid = UUID.randomUUID().toString();
        seat.audio = "1";
        seat.video = "2";
        seatChanged(club, "1", call.number("location"), userid);
        JsonObject data = new JsonObject();
        data.addProperty("linkid", seat.linkid);
        return data;
    }

    private JsonElement leaveSeat(Call call) {
        ClubStore.Club club = memberClub(call);
        for (int i = 0; i < club.seats.length; i++) {
            ClubStore.Seat seat = club.seats[i];
            if (seat.linkid != null && seat.linkid.equals(call.param("linkid"))) {
                String userid = seat.userid;
                seat.userid = null;
                seat.linkid = null;
                seatChanged(club, "0", i + 1, userid);
                return new JsonObject();
            }
        }
        for (ClubStore.Seat seat : club.vipSeats) {
            if (seat.linkid != null && seat.linkid.equals(call.param("linkid"))) {
                seat.userid = null;
                seat.linkid = null;
                vipChanged(club, call.user().userid);
                return new JsonObject();
            }
        }
        throw new Fail(1, "连麦已断开");
    }

    private JsonElement seatState(Call call) {
        ClubStore.Club club = memberClub(call);
        List<ClubStore.Seat> linked = new ArrayList<>(java.util.Arrays.asList(club.seats));
        linked.addAll(java.util.Arrays.asList(club.vipSeats));
        for (ClubStore.Seat seat : linked) {
            if (seat.linkid != null && seat.linkid.equals(call.param("linkid"))) {
                if (call.param("audio_state") != null) {
                    seat.audio = call.param("audio_state");
                }
                if (call.param("video_state") != null) {
                    seat.video = call.param("video_state");
                }
                return new JsonObject();
            }
        }
        throw new Fail(1, "连麦已断开");
    }

    /** The owner locks (status 1) a free seat or unlocks (2) it; every room, the owner's too, shows it. */
    private JsonElement lockSeat(Call call) {
        ClubStore.Club club = ownClub(call);
        ClubStore.Seat seat = seatAt(club.seats, call);
        int status = call.number("status");
        if (status == 1 && seat.userid != null) {
            throw new Fail(1, "该位置已有人");
        }
        seat.locked = status == 1;
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "location_lock");
        msg.addProperty("roomId", club.roomid);
        msg.addProperty("location", call.number("location"));
        msg.addProperty("status", seat.locked ? 3 : 0);
        messages.addFromServer("notify", club.owner, club.roomid, msg.toString(), true);
        return new JsonObject();
    }

    /** Tells the room that userid took ("1") or left ("0") the seat at location. */
    private void seatChanged(ClubStore.Club club, String status, int location, String userid) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "club_refresh_link");
        msg.addProperty("status", status);
        msg.addProperty("location", location);
        msg.add("userInfo", seatUser(userid));
        messages.addFromServer("notify", userid, club.roomid, msg.toString(), false);
    }

    /** A member asks the owner for a free VIP seat, which shows them waiting until the owner answers or they cancel. */
    private JsonElement askVipSeat(Call call) {
        ClubStore.Club club = memberClub(call);
        String userid = call.user().userid;
        ClubStore.Seat seat = seatAt(club.vipSeats, call);
        if (vipSeatOf(club, userid) != null) {
            throw new Fail(1, "你已在麦上");
        }
        if (seat.userid != null) {
            throw new Fail(1, "该位置已有人");
        }
        seat.userid = userid;
        vipChanged(club, userid);
        return new JsonObject();
    }

    /**
     * A member asks the public room's owner to link, naming no seat: the owner's room hears who asks
     * (again on each ask, as an owner who was away missed the first), and the ask waits on the answer.
     */
    private JsonElement askLink(Call call) {
        ClubStore.Club club = memberClub(call);
        String userid = call.user().userid;
        club.linkApplies.add(userid);
        JsonObject msg = memberInfo(userid);
        msg.addProperty("cmd", "CONNECT_ASK");
        msg.addProperty("roomid", club.roomid);
        putString(msg, "connect_type", call.param("connect_type"));
        messages.addFromServer("notify", userid, club.roomid, msg.toString(), false);
        return new JsonObject();
    }

    /** The owner answers a link ask of the public room (deal "1" agrees), which reaches the asker; else a VIP seat's asker. */
    private JsonElement dealAsk(Call call) {
        ClubStore.Club club = ownClub(call);
        String userid = call.param("userid");
        if (!club.linkApplies.remove(userid)) {
            return dealVipAsk(call);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "DEAL_CONNECT_ASK");
        msg.addProperty("roomid", club.roomid);
        msg.addProperty("userid", userid);
        putString(msg, "deal_type", call.param("deal"));
        messages.addFromServer("notify", club.owner, club.roomid, msg.toString(), false);
        return new JsonObject();
    }

    /** The owner answers a VIP seat's asker: deal "1" seats them, linked with the mic on; any other frees the seat. */
    private JsonElement dealVipAsk(Call call) {
        ClubStore.Club club = ownClub(call);
        ClubStore.Seat seat = vipSeatOf(club, call.param("userid"));
        if (seat == null || seat.linkid != null) {
            throw new Fail(1, "该申请已处理");
        }
        if ("1".equals(call.param("deal"))) {
            seat.linkid = UUID.randomUUID().toString();
            seat.audio = "1";
        } else {
            seat.userid = null;
        }
        vipChanged(club, call.user().userid);
        return new JsonObject();
    }

    private JsonElement cancelVipAsk(Call call) {
        ClubStore.Club club = memberClub(call);
        ClubStore.Seat seat = vipSeatOf(club, call.user().userid);
        if (seat == null || seat.linkid != null) {
            throw new Fail(1, "没有待处理的申请");
        }
        seat.userid = null;
        vipChanged(club, call.user().userid);
        return new JsonObject();
    }

    private static ClubStore.Seat vipSeatOf(ClubStore.Club club, String userid) {
        for (ClubStore.Seat seat : club.vipSeats) {
            if (seat.userid != null && seat.userid.equals(userid)) {
                return seat;
            }
        }
        return null;
    }

    /** Tells every room of the club, the acting user's too, that a VIP seat changed; the rooms fetch their seats again. */
    private void vipChanged(ClubStore.Club club, String actor) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "club_refresh_link");
        msg.addProperty("connect_type", "vip_audio");
        msg.addProperty("roomid", club.roomid);
        messages.addFromServer("notify", actor, club.roomid, msg.toString(), true);
    }

    private JsonElement createClub(Call call) {
        UserStore.Account user = call.user();
        String name = call.param("room_name");
        if (name == null || name.trim().isEmpty()) {
            throw new Fail(1, "请输入俱乐部名称");
        }
        ClubStore.Club club = clubs.create(user.userid, name.trim(), call.param("image"));
        JsonObject data = new JsonObject();
        data.addProperty("roomid", club.roomid);
        data.addProperty("room_name", club.name);
        return data;
    }

    private JsonElement clubInit(Call call) {
        ClubStore.Club club = memberClub(call);
        JsonObject data = new JsonObject();
        data.addProperty("roomid", club.roomid);
        data.addProperty("teamid", club.roomid);
        data.addProperty("room_name", club.name);
        data.addProperty("chat_tips", "欢迎来到" + club.name);
        data.add("room_info", roomInfo(club));
        data.addProperty("chat_screen", 0);
        data.addProperty("chat_top", 0);
        return data;
    }

    private JsonElement clubList(Call call) {
        JsonArray list = new JsonArray();
        for (ClubStore.Club club : clubs.joinedBy(call.user().userid)) {
            JsonObject item = new JsonObject();
            item.addProperty("roomid", club.roomid);
            item.addProperty("teamid", club.roomid);
            item.addProperty("room_name", club.name);
            item.addProperty("image", club.image);
            item.addProperty("headcount", club.members.size() + "人");
            item.addProperty("subtitle", club.notice);
            list.add(item);
        }
        return list;
    }

    private JsonElement clubInfo(Call call) {
        JsonObject data = new JsonObject();
        data.add("club_info", ClubStore.detail(memberClub(call)));
        return data;
    }

    private JsonElement clubMembers(Call call) {
        JsonArray list = new JsonArray();
        for (String userid : memberClub(call).members) {
            list.add(memberInfo(userid));
        }
        return list;
    }

    private JsonElement updateClub(Call call) {
        ClubStore.Club club = ownClub(call);
        String name = call.param("room_name");
        if (name != null && !name.trim().isEmpty()) {
            club.name = name.trim();
        }
        if (call.param("notice") != null) {
            club.notice = call.param("notice");
        }
        if (call.param("image") != null) {
            club.image = call.param("image");
        }
        return new JsonObject();
    }

    private JsonElement disbandClub(Call call) {
        clubs.remove(ownClub(call).roomid);
        return new JsonObject();
    }

    private JsonElement quitClub(Call call) {
        ClubStore.Club club = memberClub(call);
        if (club.owner.equals(call.user().userid)) {
            throw new Fail(1, "群主不能退出俱乐部");
        }
        club.members.remove(call.user().userid);
        return new JsonObject();
    }

    private JsonElement inviteClub(Call call) {
        ClubStore.Club club = memberClub(call);
        for (String userid : userids(call)) {
            if (store.byId(userid) == null) {
                throw new Fail(1, "用户不存在");
            }
            if (!club.members.contains(userid)) {
                clubs.request(club.roomid, userid, call.user().userid);
            }
        }
        return new JsonObject();
    }

    private JsonElement clubRequests(Call call) {
        JsonArray list = new JsonArray();
        for (ClubStore.Request request : clubs.requestsOf(ownClub(call).roomid)) {
            list.add(requestInfo(request));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonElement viewInvite(Call call) {
        ClubStore.Request request = clubs.requestById(call.param("invite_id"));
        if (request == null) {
            throw new Fail(1, "邀请不存在");
        }
        JsonObject data = requestInfo(request);
        ClubStore.Club club = clubs.get(request.roomid);
        data.addProperty("roomid", request.roomid);
        data.addProperty("room_name", club == null ? "" : club.name);
        return data;
    }

    /** The club's owner answers any request; the one it is for answers only their own. */
    private JsonElement chooseClub(Call call) {
        UserStore.Account user = call.user();
        ClubStore.Request request = clubs.requestById(call.param("inviteid"));
        ClubStore.Club club = request == null ? null : clubs.get(request.roomid);
        if (club == null) {
            throw new Fail(1, "邀请不存在");
        }
        if (!club.owner.equals(user.userid) && !request.userid.equals(user.userid)) {
            throw new Fail(1, "无权处理该申请");
        }
        String status = call.param("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new Fail(1, "参数错误");
        }
        if (!"0".equals(request.status)) {
            throw new Fail(1, "该申请已处理");
        }
        request.status = status;
        if ("1".equals(status)) {
            club.members.add(request.userid);
        }
        JsonObject data = new JsonObject();
        data.addProperty("inviteid", request.inviteid);
        data.addProperty("roomid", club.roomid);
        data.addProperty("status", status);
        return data;
    }

    private JsonElement kickClub(Call call) {
        ClubStore.Club club = ownClub(call);
        List<String> kicked = userids(call);
        kicked.remove(club.owner);
        // The removed members' rooms hear it while they are still in the team.
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "team_kickout");
        msg.add("userids", ClubStore.ids(new java.util.LinkedHashSet<>(kicked)));
        msg.addProperty("msg", "你已被移出俱乐部");
        messages.addFromServer("notify", club.owner, club.roomid, msg.toString(), false);
        club.members.removeAll(kicked);
        return new JsonObject();
    }

    private JsonElement viewNotice(Call call) {
        ClubStore.Club club = memberClub(call);
        if (club.board == null) {
            throw new Fail(1, "暂无公告");
        }
        return club.board.deepCopy();
    }

    private JsonElement updateNotice(Call call) {
        ClubStore.Club club = ownClub(call);
        String title = call.param("title");
        if (title == null || title.trim().isEmpty()) {
            throw new Fail(1, "请输入公告标题");
        }
        JsonObject board = new JsonObject();
        board.addProperty("roomid", club.roomid);
        board.addProperty("title", title);
        putString(board, "descript", call.param("descript"));
        putString(board, "image", call.param("image"));
        club.board = board;
        // The members' rooms show the new notice.
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "update_notice");
        msg.add("noticeInfo", board.deepCopy());
        messages.addFromServer("notify", club.owner, club.roomid, msg.toString(), false);
        return new JsonObject();
    }

    private JsonElement clubSession(Call call) {
        ClubStore.Club club = memberClub(call);
        JsonObject data = new JsonObject();
        data.add("owner_info", memberInfo(club.owner));
        data.add("level_info", ClubStore.levelInfo(club));
        return data;
    }

    private JsonElement clubSend(Call call) {
        ClubStore.Club club = memberClub(call);
        String content = call.param("content");
        int danmu = call.number("danmu");
        if (danmu != 3 && (content == null || content.trim().isEmpty())) {
            throw new Fail(1, "不要输入空消息！");
        }
        UserStore.Account user = call.user();
        if (danmu == 1) {
            // A barrage costs 2 gold and flies across every member's room.
            if (gold(user) < 2) {
                throw new Fail(501, "金币不足");
            }
            mine(user).addProperty("gold", gold(user) - 2);
            JsonObject barrage = memberInfo(user.userid);
            putString(barrage, "content", content);
            JsonObject msg = new JsonObject();
            msg.addProperty("cmd", "barrage");
            msg.add("barrage", barrage);
            messages.addFromServer("notify", user.userid, club.roomid, msg.toString(), true);
        } else if (danmu == 3) {
            // The server rolls the dice and tells the room, the roller too, what came up.
            JsonObject dice = new JsonObject();
            dice.addProperty("cmd", "common_text");
            dice.addProperty("msg", text(user.profile, "nickname") + " 掷出了 " + (1 + new java.util.Random().nextInt(6)) + " 点");
            dice.addProperty("text_ext", "LIVE_DICE");
            messages.addFromServer("msg", user.userid, club.roomid, dice.toString(), true);
        }
        JsonObject message = new JsonObject();
        message.addProperty("userid", user.userid);
        putString(message, "content", content);
        message.addProperty("danmu", danmu);
        club.messages.add(message);
        club.points.merge(user.userid, 1, Integer::sum);
        JsonObject data = message.deepCopy();
        data.addProperty("chat_screen", 0);
        data.addProperty("chat_top", 0);
        return data;
    }

    /** The members by the points (积分) they earned the club, most first, as roomrank lists a live room's givers. */
    private JsonElement clubRank(Call call) {
        return ranked(memberClub(call).points, "积分");
    }

    private ClubStore.Club memberClub(Call call) {
        ClubStore.Club club = clubs.get(call.param("roomid"));
        if (club == null) {
            throw new Fail(1, "俱乐部不存在");
        }
        if (!club.members.contains(call.user().userid)) {
            throw new Fail(1, "您不是该俱乐部成员");
        }
        return club;
    }

    private ClubStore.Club ownClub(Call call) {
        ClubStore.Club club = memberClub(call);
        if (!club.owner.equals(call.user().userid)) {
            throw new Fail(1, "只有群主可以操作");
        }
        return club;
    }

    private static List<String> userids(Call call) {
        List<String> ids = new ArrayList<>();
        String value = call.param("userids");
        if (value != null) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        if (ids.isEmpty()) {
            throw new Fail(1, "请选择用户");
        }
        return ids;
    }

    private JsonObject memberInfo(String userid) {
        UserStore.Account account = store.byId(userid);
        JsonObject info = new JsonObject();
        info.addProperty("userid", userid);
        if (account != null) {
            for (String key : new String[]{"nickname", "avatar", "gender"}) {
                if (account.profile.has(key)) {
                    info.add(key, account.profile.get(key));
                }
            }
        }
        return info;
    }

    private JsonObject requestInfo(ClubStore.Request request) {
        JsonObject info = memberInfo(request.userid);
        info.addProperty("inviteid", request.inviteid);
        info.addProperty("invite_status", request.status);
        info.addProperty("time", request.time);
        UserStore.Account inviter = store.byId(request.inviter);
        String by = inviter == null || !inviter.profile.has("nickname") ? request.inviter : inviter.profile.get("nickname").getAsString();
        info.addProperty("content", request.inviter.equals(request.userid) ? "申请加入俱乐部" : by + " 邀请加入俱乐部");
        return info;
    }

    /** Serves a file that came in a multipart request, under the address given in its place. */
    private void file(HttpExchange exchange) throws IOException {
        byte[] body = null;
        try {
            String name = exchange.getRequestURI().getPath().substring("/stub/file/".length());
            synchronized (files) {
                body = files.get(Integer.parseInt(name));
            }
        } catch (RuntimeException ignored) {
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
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
        // the start screen's info; no city is kept for an account, so it carries no address
        data.add("info", new JsonObject());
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
        if (room.kicked.contains(account.userid)) {
            throw new Fail(1, "你已被踢出该直播间");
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

    /** The notice that something new waits at position ("new_blogs", "blog_comment"). */
    private static String toolTips(String position) {
        JsonObject tips = new JsonObject();
        tips.addProperty("cmd", "tool_tips");
        tips.addProperty("position", position);
        tips.addProperty("number", 1);
        return tips.toString();
    }

    private void dynamicRoutes() {
        // No banners are set up on this server.
        routes.put("/nearby/blogs/blogs_banner", call -> {
            call.user();
            return new JsonArray();
        });
        routes.put("/nearby/blogs/new_blogs", call -> {
            JsonObject focus = new JsonObject();
            focus.addProperty("number", blogs.newFromFollowed(call.user().userid));
            return focus;
        });
        routes.put("/nearby/blogs/new_comments.php", call -> {
            int limit = call.param("limit") == null ? 20 : call.number("limit");
            return blogs.notices(call.user().userid, call.number("offset"), limit);
        });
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

    /** Costs the viewer 20 of the account's gold; 501 when there isn't enough. */
    private JsonElement unlockBlog(Call call) {
        UserStore.Account user = call.user();
        BlogStore.Blog blog = blog(call);
        int gold = gold(user);
        if (blog.locked == 1 && !blog.userid.equals(user.userid) && !blog.unlockedBy.contains(user.userid)) {
            if (gold < 20) {
                throw new Fail(501, "金币不足");
            }
            mine(user).addProperty("gold", gold - 20);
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
        UserStore.Account user = call.user();
        BlogStore.Blog blog = blogs.get(call.param("blog_id"));
        if (blog == null) {
            throw new Fail(1, "动态不存在");
        }
        blogs.notice(blog, user, "3", "一朵鲜花");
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
        for (String follower : blogs.followers(userid)) {
            notifyUser(follower, toolTips("new_blogs"));
        }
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
        blogs.notice(blog, user, "1", content);
        if (!blog.userid.equals(user.userid)) {
            notifyUser(blog.userid, toolTips("blog_comment"));
        }
        return blogs.comment(blog, comment);
    }

    /** Per user and kind ("auto": sent for the user on their behalf, "hello": their own greetings). */
    private final Map<String, List<JsonObject>> greetings = new HashMap<>();
    private int nextGreeting = 1;

    private synchronized List<JsonObject> greetingList(Call call, String kind) {
        return greetings.computeIfAbsent(call.user().userid + "/" + kind, key -> new ArrayList<>());
    }

    /** The user's greetings of the given mediatype (all of them when none is given), newest first. */
    private JsonElement greetings(Call call, String kind) {
        String type = call.param("mediatype");
        JsonArray list = new JsonArray();
        List<JsonObject> items = greetingList(call, kind);
        synchronized (this) {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (type == null || type.isEmpty() || type.equals(items.get(i).get("mediatype").getAsString())) {
                    list.add(items.get(i).deepCopy());
                }
            }
        }
        return list;
    }

    private JsonElement addGreeting(Call call, String kind) {
        List<JsonObject> items = greetingList(call, kind);
        String type = call.param("mediatype");
        String content = call.param("content");
        String url = call.param("url");
        if ("text".equals(type) ? content == null || content.trim().isEmpty() : url == null || url.isEmpty()) {
            throw new Fail(1, "内容不能为空");
        }
        JsonObject item = new JsonObject();
        synchronized (this) {
            item.addProperty("id", String.valueOf(nextGreeting++));
            item.addProperty("mediatype", type);
            item.addProperty("content", content);
            item.addProperty("url", url);
            item.addProperty("filesize", call.param("filesize"));
            item.addProperty("delete", "0");
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", item.get("id").getAsString());
        return data;
    }

    private JsonElement deleteGreeting(Call call, String kind) {
        List<JsonObject> items = greetingList(call, kind);
        String id = call.param("id");
        synchronized (this) {
            if (!items.removeIf(item -> item.get("id").getAsString().equals(id))) {
                throw new Fail(1, "内容不存在");
            }
        }
        return new JsonObject();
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

    /**
     * A page of people, each marked greeted or not by the asker: for the tab "follow" (or none)
     * the accounts the asker follows, for "funs" those who follow the asker, for any other tab
     * every other account.
     */
    private JsonElement friendList(Call call) {
        String userid = call.user().userid;
        String tab = call.param("tab");
        int offset = intParam(call, "offset", 0);
        int limit = intParam(call, "limit", 20);
        List<UserStore.Account> people = new ArrayList<>();
        for (UserStore.Account account : store.all()) {
            boolean listed = "follow".equals(tab) ? blogs.following(userid).contains(account.userid)
                    : "funs".equals(tab) ? blogs.following(account.userid).contains(userid)
                    : tab != null || blogs.following(userid).contains(account.userid);
            if (!account.userid.equals(userid) && listed) {
                people.add(account);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(people.size(), offset + limit); i++) {
            JsonObject friend = UserStore.userInfo(people.get(i));
            synchronized (this) {
                friend.addProperty("index_say_hello", greeted.contains(userid + ">" + people.get(i).userid) ? "1" : "0");
            }
            list.add(friend);
        }
        return list;
    }

    /**
     * Greets a user: remembered as greeted, and the asker's latest voice greeting (if any) is
     * handed back for the client to send as its message.
     */
    private JsonElement accost(Call call) {
        String userid = call.user().userid;
        String target = call.param("userid");
        if (target == null || store.byId(target) == null || target.equals(userid)) {
            throw new Fail(1, "用户不存在");
        }
        JsonObject data = new JsonObject();
        List<JsonObject> items = greetingList(call, "hello");
        String text = "你好";
        synchronized (this) {
            greeted.add(userid + ">" + target);
            for (JsonObject item : items) {
                if ("text".equals(item.get("mediatype").getAsString())) {
                    text = item.get("content").getAsString();
                }
            }
            for (JsonObject item : items) {
                if (!"text".equals(item.get("mediatype").getAsString())) {
                    data.addProperty("url", item.get("url").getAsString());
                    data.addProperty("duration", item.has("duration") ? item.get("duration").getAsString() : "0");
                }
            }
        }
        // The greeting reaches the other account as a text message from the greeter.
        messages.add("msg", userid, target, "P2P", UUID.randomUUID().toString(), "text", text, null);
        return data;
    }

    /** Server configuration: banners by position, the home list's float ad and the full-screen web ad. */
    private final Map<Integer, JsonObject> banners = new HashMap<>();
    private JsonObject floatAd;
    private final JsonObject webAd = new JsonObject();

    private JsonArray homeTabs;

    /** The home tabs that sys/init.php (and the login's sysinit) name from now on, as name, title pairs. */
    public synchronized void publishHomeTabs(String... namesAndTitles) {
        homeTabs = new JsonArray();
        for (int i = 0; i + 1 < namesAndTitles.length; i += 2) {
            homeTabs.add(UserStore.tab(namesAndTitles[i], namesAndTitles[i + 1]));
        }
    }

    /** An image banner at pos whose pictures each lead to their link, as src, href pairs. */
    public synchronized void publishBanner(int pos, String... srcAndHrefs) {
        JsonArray gallery = new JsonArray();
        for (int i = 0; i + 1 < srcAndHrefs.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("src", srcAndHrefs[i]);
            item.addProperty("href", srcAndHrefs[i + 1]);
            gallery.add(item);
        }
        JsonObject banner = new JsonObject();
        banner.addProperty("pos", pos);
        banner.addProperty("container", "image");
        banner.add("gallery", gallery);
        banners.put(pos, banner);
    }

    /** The float ad over the home list; a tap or a close is reported to reportUrl. */
    public synchronized void publishFloatAd(String image, String target, String reportUrl) {
        floatAd = new JsonObject();
        floatAd.addProperty("image", image);
        floatAd.addProperty("target", target);
        floatAd.addProperty("report_url", reportUrl);
    }

    /** The full-screen web ad that nearby/fullscreen.php names from now on. */
    public synchronized void publishWebAd(String adId, String target) {
        webAd.addProperty("adid", adId);
        webAd.addProperty("target", target);
    }

    /** The ids that userid blocks. */
    public Set<String> blocked(String userid) {
        JsonObject state = mine(store.byId(userid));
        return state.has("blocked") ? new HashSet<>(state.getAsJsonObject("blocked").keySet()) : new HashSet<>();
    }

    /** userid turns calls on or off, as their own settings screen would. */
    public void acceptCalls(String userid, boolean accept) {
        store.byId(userid).settings.addProperty("callaccept", accept ? 1 : 2);
    }

    /** The ids of those who follow userid. */
    public Set<String> followers(String userid) {
        Set<String> fans = new HashSet<>();
        for (UserStore.Account account : store.all()) {
            if (blogs.following(account.userid).contains(userid)) {
                fans.add(account.userid);
            }
        }
        return fans;
    }

    private void homeRoutes() {
        routes.put("/nearby/search.php", this::searchUsers);
        routes.put("/user/banner.php", call -> {
            call.user();
            synchronized (this) {
                JsonObject banner = banners.get(call.number("pos"));
                return banner == null ? new JsonObject() : banner.deepCopy();
            }
        });
        routes.put("/nearby/fullscreen.php", call -> {
            call.user();
            synchronized (this) {
                return webAd.deepCopy();
            }
        });
        routes.put("/nearby/fullscreen/ad_free_call", this::freeVideoUsers);
        routes.put("/nearby/fullscreen/say_hello.php", this::greetOffer);
        routes.put("/nearby/chatrequest/one_click_reply", this::oneClickReply);
    }

    /** A home tab's page: every other account, marked greeted or not, with the float ad if one is set. */
    private JsonElement searchUsers(Call call) {
        JsonObject page = new JsonObject();
        call.params.putIfAbsent("tab", "");
        page.add("data", friendList(call));
        page.addProperty("timestamp", System.currentTimeMillis() / 1000);
        synchronized (this) {
            if (floatAd != null) {
                page.add("float_ad", floatAd.deepCopy());
            }
        }
        return page;
    }

    /** The other accounts that accept calls, the free pick's candidates. */
    private JsonElement freeVideoUsers(Call call) {
        String userid = call.user().userid;
        JsonArray list = new JsonArray();
        for (UserStore.Account account : store.all()) {
            if (!account.userid.equals(userid) && account.settings.get("callaccept").getAsInt() == 1) {
                list.add(brief(account));
            }
        }
        return list;
    }

    /** The profile page's labels: the gender and birthday the user has set, as name, value rows. */
    private static JsonArray labels(UserStore.Account account) {
        JsonArray labels = new JsonArray();
        String gender = account.profile.has("gender") ? account.profile.get("gender").getAsString() : "";
        String[][] rows = {{"性别", "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : ""},
                {"生日", text(account.profile, "birthday")}};
        for (String[] row : rows) {
            if (row[1] != null && !row[1].isEmpty()) {
                JsonObject label = new JsonObject();
                label.addProperty("name", row[0]);
                label.addProperty("value", row[1]);
                labels.add(label);
            }
        }
        return labels;
    }

    /** The profile page's posts: all of the account's own, newest first, as viewer sees them. */
    private JsonObject posts(UserStore.Account account, String viewer) {
        JsonArray list = new JsonArray();
        for (BlogStore.Blog blog : blogs.list("myblog", account.userid, 0, Integer.MAX_VALUE)) {
            list.add(blogs.json(blog, account, viewer));
        }
        JsonObject dynamic = new JsonObject();
        dynamic.add("list", list);
        return dynamic;
    }

    /** Who an account is, in a list: id, nickname and avatar. */
    private static JsonObject brief(UserStore.Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("userid", account.userid);
        putString(user, "nickname", text(account.profile, "nickname"));
        putString(user, "avatar", text(account.profile, "avatar"));
        return user;
    }

    /** The bulk greeting offer: up to nine accounts the user has not greeted, and phrases to send them. */
    private JsonElement greetOffer(Call call) {
        String userid = call.user().userid;
        JsonArray list = new JsonArray();
        for (UserStore.Account account : store.all()) {
            synchronized (this) {
                if (account.userid.equals(userid) || greeted.contains(userid + ">" + account.userid) || list.size() == 9) {
                    continue;
                }
            }
            JsonObject item = new JsonObject();
            item.add("greetUser", brief(account));
            list.add(item);
        }
        JsonArray phrases = new JsonArray();
        for (JsonObject greeting : greetingList(call, "hello")) {
            if ("text".equals(greeting.get("mediatype").getAsString())) {
                phrases.add(greeting.get("content").getAsString());
            }
        }
        phrases.add("你好呀，可以认识一下吗？");
        JsonObject offer = new JsonObject();
        offer.add("list", list);
        offer.add("send_message", phrases);
        return offer;
    }

    /** Sends content to each of the comma-joined userids; is_to_pay "1" asks a user without gold to top up. */
    private JsonElement oneClickReply(Call call) {
        UserStore.Account account = call.user();
        String content = call.param("content");
        String userids = call.param("userids");
        if (content == null || content.isEmpty() || userids == null || userids.isEmpty()) {
            throw new Fail(1, "参数错误");
        }
        for (String target : userids.split(",")) {
            if (store.byId(target) != null && !target.equals(account.userid)) {
                synchronized (this) {
                    greeted.add(account.userid + ">" + target);
                }
                messages.add("msg", account.userid, target, "P2P", UUID.randomUUID().toString(), "text", content, null);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("is_to_pay", gold(account) > 0 ? "0" : "1");
        return result;
    }

    private static int intParam(Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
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
            if (fail.extra != null) {
                fail.extra.entrySet().forEach(field -> reply.add(field.getKey(), field.getValue()));
            }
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
        /** A multipart body carries files, kept and served back at /stub/file/<index>. */
        final boolean multipart;
        final byte[] body;
        byte[] firstFile;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            multipart = type != null && type.startsWith("multipart/");
            body = exchange.getRequestBody().readAllBytes();
            parse(exchange.getRequestURI().getRawQuery());
            if (multipart && type.contains("boundary=")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The first file part of a multipart body; null when there is none. */
        byte[] file() {
            return firstFile;
        }

        /** Text parts become fields; a file part is kept and its field holds the address it is served at. */
        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    if (firstFile == null) {
                        firstFile = bytes;
                    }
                    synchronized (files) {
                        files.add(bytes);
                        params.put(name.group(1), url() + "stub/file/" + (files.size() - 1));
                    }
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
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
                    Fail notice = account == null ? null : notices.remove(account.userid);
                    if (notice != null) {
                        throw notice;
                    }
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
            JsonObject login = UserStore.loginInfo(account);
            login.add("sysinit", sysinit(account));
            return login;
        }
    }
}
