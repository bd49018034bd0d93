// Stands in for the app's backend: the accounts, codes, sessions and one-tap tokens it keeps in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * Every method is synchronized: the server thread and a test thread may both call in.
 */
class UserStore {

    static class Account {
        String userid;
        String mobile;
        String password;
        /** Handed out as LoginInfo.password; logs the account in again together with userid. */
        String token;
        String imtoken;
        final JsonObject profile = new JsonObject();
        final JsonObject settings = new JsonObject();
        /** What an operator set for this account over the init config (black, face_analyze, audio_edition). */
        final JsonObject init = new JsonObject();
    }

    private final SecureRandom random = new SecureRandom();
    private int nextId = 100001;
    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, Account> byMobile = new HashMap<>();
    private final Map<String, Account> byOpenId = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> oneTapTokens = new HashMap<>();

    synchronized Account create(String mobile) {
        Account account = new Account();
        account.userid = String.valueOf(nextId++);
        account.mobile = mobile;
        account.token = randomHex();
        account.imtoken = randomHex();
        account.settings.addProperty("userid", account.userid);
        account.settings.addProperty("msgaccept", 1);
        account.settings.addProperty("callaccept", 1);
        account.settings.addProperty("junior", 0);
        account.settings.addProperty("msgcharge", 0);
        account.settings.addProperty("is_say_hello", "0");
        byId.put(account.userid, account);
        if (mobile != null) {
            byMobile.put(mobile, account);
        }
        return account;
    }

    synchronized Account byId(String userid) {
        return byId.get(userid);
    }

    /** Every account, in the order they were made. */
    synchronized List<Account> all() {
        List<Account> accounts = new ArrayList<>(byId.values());
        accounts.sort(Comparator.comparing(account -> Long.parseLong(account.userid)));
        return accounts;
    }

    synchronized Account byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    synchronized Account byOpenId(String type, String openid) {
        return byOpenId.get(type + "/" + openid);
    }

    synchronized void linkOpenId(String type, String openid, Account account) {
        byOpenId.put(type + "/" + openid, account);
    }

    synchronized String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** A code is good for one use. */
    synchronized boolean useCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    synchronized String newOneTapToken(String mobile) {
        String token = randomHex();
        oneTapTokens.put(token, mobile);
        return token;
    }

    /** The mobile a one-tap token was issued for, or null; a token is good for one use. */
    synchronized String useOneTapToken(String token) {
        return token == null ? null : oneTapTokens.remove(token);
    }

    synchronized String newSession(Account account) {
        String sid = randomHex();
        sessions.put(sid, account);
        return sid;
    }

    synchronized void expireSessions() {
        sessions.clear();
    }

    synchronized Account session(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** 1 until nickname, gender and birthday are all set, then 0. */
    static int setinfo(Account account) {
        JsonObject p = account.profile;
        boolean done = !text(p, "nickname").isEmpty() && !text(p, "birthday").isEmpty()
                && p.has("gender") && p.get("gender").getAsInt() > 0;
        return done ? 0 : 1;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    static JsonObject userInfo(Account account) {
        JsonObject user = account.profile.deepCopy();
        user.addProperty("userid", account.userid);
        user.addProperty("username", account.userid);
        if (user.has("birthday")) {
            try {
                // the app sends the parts unpadded ("2000-1-1"); "y-M-d" reads that and padded ones
                LocalDate birthday = LocalDate.parse(user.get("birthday").getAsString(), DateTimeFormatter.ofPattern("y-M-d"));
                user.addProperty("age", Period.between(birthday, LocalDate.now()).getYears());
            } catch (RuntimeException e) {
                // a birthday not in that form gives no age
            }
        }
        user.addProperty("setinfo", setinfo(account));
        user.add("blog_tabs", BlogStore.tabs());
        // the wealth level: 1, and one more for each 100 gold paid for calls
        JsonObject tuhao = new JsonObject();
        tuhao.addProperty("level", 1 + (user.has("paid") ? user.get("paid").getAsInt() : 0) / 100);
        user.add("tuhao", tuhao);
        return user;
    }

    static JsonObject loginInfo(Account account) {
        JsonObject login = new JsonObject();
        login.addProperty("userid", account.userid);
        login.addProperty("password", account.token);
        login.addProperty("imtoken", account.imtoken);
        if (account.mobile != null) {
            login.addProperty("mobile", account.mobile);
        }
        login.addProperty("setinfo", setinfo(account));
        login.add("sysinit", initConfig(account));
        return login;
    }

    /** The init config as account sees it. */
    static JsonObject initConfig(Account account) {
        JsonObject config = initConfig();
        for (Map.Entry<String, com.google.gson.JsonElement> entry : account.init.entrySet()) {
            config.add(entry.getKey(), entry.getValue());
        }
        return config;
    }

    static JsonObject initConfig() {
        JsonObject config = new JsonObject();
        config.addProperty("limited", 0);
        config.addProperty("grade_show", 0);
        JsonObject init = new JsonObject();
        init.add("config", config);
        init.addProperty("black", 0);
        init.addProperty("face_analyze", "0");
        init.addProperty("is_frist_pay", "0");
        JsonArray tabs = new JsonArray();
        tabs.add(tab("recommend", "推荐"));
        tabs.add(tab("discovery", "发现"));
        init.add("hometab", tabs);
        return init;
    }

    static JsonObject tab(String name, String title) {
        JsonObject tab = new JsonObject();
        tab.addProperty("name", name);
        tab.addProperty("title", title);
        return tab;
    }

    private String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
