// Stands in for the NetEase NIM IM SDK's link to its server: calls the stub backend's /stub/nim/ endpoints and long-polls them for new messages.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The state of the one IM login: the account, the recent sessions and user infos last seen, the
 * observers. Calls run on a background thread and their results, like every event, reach the app on
 * the main thread.
 */
public final class LinkClient {

    /** How long one fetch waits on the server for a message to arrive. */
    private static final int WAIT_MS = 5000;

    public static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    /** The signalling of calls (invite, accept, hang up, ...), whose content the RTC stand-ins read. */
    public static final List<Observer<CustomNotification>> signalObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<StatusCode>> onlineObservers = new CopyOnWriteArrayList<>();

    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "nim-link");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, RecentContact> recents = new ConcurrentHashMap<>();
    private static final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    /** Messages saved on this device only; they join their session's history. */
    private static final List<IMMessage> locals = new CopyOnWriteArrayList<>();

    private static SDKOptions options;
    private static volatile String account;
    private static volatile String token;
    /** This device's IM link; a login from another device gets a new one and ends this. */
    private static volatile String link;
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    /** Counts logins and logouts, so that the poll of an ended login stops. */
    private static volatile int generation;
    private static volatile String chattingId;
    private static volatile SessionTypeEnum chattingType;
    private static volatile MsgAttachmentParser parser;
    private static Handler main;

    private LinkClient() {
    }

    static void config(SDKOptions sdkOptions) {
        options = sdkOptions;
    }

    public static String account() {
        return account;
    }

    public static StatusCode status() {
        return status;
    }

    public static void setParser(MsgAttachmentParser attachmentParser) {
        parser = attachmentParser;
    }

    public static InvocationFuture<LoginInfo> login(final LoginInfo info) {
        final int mine = ++generation;
        setStatus(StatusCode.LOGINING);
        return call(() -> {
            JsonObject data;
            try {
                data = post("login", new String[]{"accid", info.getAccount(), "token", info.getToken()}).getAsJsonObject();
            } catch (IOException e) {
                if (mine == generation) {
                    setStatus(e instanceof LinkException ? StatusCode.PWD_ERROR : StatusCode.NET_BROKEN);
                }
                throw e;
            }
            if (mine != generation) {
                throw new LinkException(417, "登录已被取消");
            }
            account = info.getAccount();
            token = info.getToken();
            link = text(data, "link");
            remember(account, data);
            chattingId = null;
            recents.clear();
            setStatus(StatusCode.LOGINED);
            final long since = data.get("since").getAsLong();
            final String[] self = {"accid", account, "token", token, "link", link};
            executor.execute(() -> poll(mine, since, self));
            return info;
        });
    }

    public static void logout() {
        generation++;
        account = null;
        token = null;
        link = null;
        chattingId = null;
        recents.clear();
        setStatus(StatusCode.UNLOGIN);
    }

    public static void setChatting(String sessionId, SessionTypeEnum type) {
        chattingId = sessionId;
        chattingType = type;
        if (isChatting(sessionId, type)) {
            markRead(sessionId, type);
        }
    }

    private static boolean isChatting(String sessionId, SessionTypeEnum type) {
        return sessionId != null && sessionId.equals(chattingId) && type == chattingType;
    }

    public static RecentContact recent(String contactId, SessionTypeEnum type) {
        return recents.get(type + "/" + contactId);
    }

    public static UserInfo user(String accid) {
        return users.get(accid);
    }

    public static InvocationFuture<List<RecentContact>> queryRecents() {
        return call(LinkClient::refreshRecents);
    }

    public static InvocationFuture<Void> send(final IMMessage message) {
        message.setStatus(MsgStatusEnum.sending);
        return call(() -> {
            try {
                JsonObject data = request("send", "to", message.getSessionId(), "type", message.getSessionType().name(),
                        "id", message.getUuid(), "msgType", message.getMsgType().name(), "content", message.getContent(),
                        "attach", message.getAttachment() == null ? null : message.getAttachment().toJson(true))
                        .getAsJsonObject();
                message.setTime(data.get("time").getAsLong());
                remember(account, data);
                message.setStatus(MsgStatusEnum.success);
            } catch (IOException e) {
                message.setStatus(MsgStatusEnum.fail);
                post(statusObservers, message);
                throw e;
            }
            post(statusObservers, message);
            refreshRecents();
            return null;
        });
    }

    /** op "join", "quit" or "query" on a team; answers whether this account is in it, 803 for no such team. */
    public static InvocationFuture<Boolean> team(final String op, final String teamId) {
        return call(() -> request("team", "op", op, "team", teamId).getAsJsonObject().get("member").getAsBoolean());
    }

    public static InvocationFuture<Void> sendNotification(final CustomNotification notification) {
        return call(() -> {
            request("notify", "to", notification.getSessionId(), "type", notification.getSessionType().name(),
                    "content", notification.getContent());
            return null;
        });
    }

    /** Sends a call signal to the account to, through the server, as the RTC SDKs' signalling does. */
    public static InvocationFuture<Void> signal(final String to, final String content) {
        return call(() -> {
            request("signal", "to", to, "type", SessionTypeEnum.P2P.name(), "content", content);
            return null;
        });
    }

    /** The JSON object a signal carries; null when it carries none. */
    public static JsonObject signalContent(CustomNotification notification) {
        try {
            return JsonParser.parseString(notification.getContent()).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Enters (join) or leaves a multi-party RTC room on the server, which tells the others in it
     * (signals room_join, room_leave); entering answers who is in the room already.
     */
    public static InvocationFuture<List<String>> rtcRoom(final String room, final boolean join) {
        return call(() -> {
            List<String> members = new ArrayList<>();
            for (JsonElement member : request("room", "room", room, "join", join ? "1" : "0").getAsJsonArray()) {
                members.add(member.getAsString());
            }
            return members;
        });
    }

    public static InvocationFuture<List<IMMessage>> history(final IMMessage anchor, final int limit) {
        return call(() -> {
            JsonArray items = request("history", "session", anchor.getSessionId(), "type", anchor.getSessionType().name(),
                    "before", anchor.getTime() > 0 ? String.valueOf(anchor.getTime()) : "", "limit", String.valueOf(limit))
                    .getAsJsonArray();
            List<IMMessage> list = new ArrayList<>();
            for (JsonElement item : items) {
                list.add(toMessage(item.getAsJsonObject()));
            }
            for (IMMessage local : locals) {
                if (local.getSessionId().equals(anchor.getSessionId()) && local.getSessionType() == anchor.getSessionType()
                        && (anchor.getTime() <= 0 || local.getTime() < anchor.getTime())) {
                    list.add(local);
                }
            }
            list.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
            return list.size() > limit ? new ArrayList<>(list.subList(list.size() - limit, list.size())) : list;
        });
    }

    public static void markRead(final String contactId, final SessionTypeEnum type) {
        RecentContact recent = recent(contactId, type);
        if (recent != null) {
            recent.setUnreadCount(0);
        }
        if (account != null) {
            call(() -> {
                request("read", "session", contactId, "type", type.name());
                return refreshRecents();
            });
        }
    }

    public static void clearHistory(final String contactId, final SessionTypeEnum type) {
        recents.remove(type + "/" + contactId);
        if (account != null) {
            call(() -> {
                request("clear", "session", contactId, "type", type.name());
                return refreshRecents();
            });
        }
    }

    /** Keeps a message that was not sent in its session's history. */
    public static void saveLocal(IMMessage message) {
        locals.add(message);
    }

    /** Hands a message that was not sent to the observers, as if it had arrived. */
    public static void deliverLocal(IMMessage message) {
        List<IMMessage> list = new ArrayList<>();
        list.add(message);
        post(receiveObservers, list);
    }

    public static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Fetches until the login ends, handing new messages and notifications to the observers. Each
     * fetch names this login's own link, so the server hands nothing meant for a later login to it.
     */
    private static void poll(int mine, long since, String[] self) {
        while (mine == generation) {
            try {
                String[] fetch = Arrays.copyOf(self, self.length + 4);
                fetch[self.length] = "since";
                fetch[self.length + 1] = String.valueOf(since);
                fetch[self.length + 2] = "wait";
                fetch[self.length + 3] = String.valueOf(WAIT_MS);
                JsonArray items = post("fetch", fetch).getAsJsonArray();
                List<IMMessage> messages = new ArrayList<>();
                List<CustomNotification> notifications = new ArrayList<>();
                List<CustomNotification> signals = new ArrayList<>();
                boolean chatting = false;
                for (JsonElement element : items) {
                    JsonObject item = element.getAsJsonObject();
                    since = Math.max(since, item.get("seq").getAsLong());
                    if ("notify".equals(text(item, "kind"))) {
                        notifications.add(toNotification(item));
                    } else if ("signal".equals(text(item, "kind"))) {
                        signals.add(toNotification(item));
                    } else {
                        IMMessage message = toMessage(item);
                        chatting |= isChatting(message.getSessionId(), message.getSessionType());
                        messages.add(message);
                    }
                }
                if (mine != generation) {
                    return;
                }
                if (chatting) {
                    request("read", "session", chattingId, "type", chattingType.name());
                }
                if (!messages.isEmpty()) {
                    refreshRecents();
                    post(receiveObservers, messages);
                }
                for (CustomNotification notification : notifications) {
                    post(notificationObservers, notification);
                }
                for (CustomNotification signal : signals) {
                    post(signalObservers, signal);
                }
            } catch (LinkException e) {
                if (mine == generation) {
                    setStatus(e.code == 417 ? StatusCode.KICKOUT : StatusCode.PWD_ERROR);
                }
                return;
            } catch (IOException e) {
                setStatus(StatusCode.NET_BROKEN);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private static List<RecentContact> refreshRecents() throws IOException {
        JsonArray items = request("recent").getAsJsonArray();
        List<RecentContact> list = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            SessionTypeEnum type = SessionTypeEnum.valueOf(text(item, "type"));
            String contactId = text(item, "contactId");
            String nick = text(item, "nick");
            String avatar = text(item, "avatar");
            if (type == SessionTypeEnum.P2P && (nick != null || avatar != null)) {
                users.put(contactId, new UserInfo(contactId, nick, avatar));
            }
            RecentContact recent = new RecentContact(contactId, type, toMessage(item.getAsJsonObject("last")),
                    item.get("unread").getAsInt(), nick, avatar);
            list.add(recent);
        }
        recents.clear();
        for (RecentContact recent : list) {
            recents.put(recent.getSessionType() + "/" + recent.getContactId(), recent);
        }
        post(recentObservers, list);
        return list;
    }

    private static IMMessage toMessage(JsonObject item) {
        String from = text(item, "from");
        SessionTypeEnum type = SessionTypeEnum.valueOf(text(item, "type"));
        boolean out = from.equals(account);
        String sessionId = type == SessionTypeEnum.P2P && !out ? from : text(item, "to");
        String msgType = text(item, "msgType");
        IMMessage message = new IMMessage(text(item, "id"), sessionId, type,
                msgType == null ? MsgTypeEnum.text : MsgTypeEnum.valueOf(msgType), from, item.get("time").getAsLong());
        message.setDirect(out ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        message.setContent(text(item, "content"));
        message.setFromNick(text(item, "nick"));
        String attach = text(item, "attach");
        if (attach != null && message.getMsgType() == MsgTypeEnum.notification) {
            // the SDK reads its own team notifications: here, the members who left or were removed
            ArrayList<String> ids = new ArrayList<>();
            for (JsonElement id : JsonParser.parseString(attach).getAsJsonObject().getAsJsonArray("ids")) {
                ids.add(id.getAsString());
            }
            message.setAttachment(new MemberChangeAttachment(ids));
        } else if (attach != null && parser != null) {
            message.setAttachment(parser.parse(attach));
        }
        if (!out && (item.has("nick") || item.has("avatar"))) {
            remember(from, item);
        }
        return message;
    }

    private static CustomNotification toNotification(JsonObject item) {
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(text(item, "from"));
        notification.setSessionType(SessionTypeEnum.valueOf(text(item, "type")));
        notification.setSessionId(notification.getSessionType() == SessionTypeEnum.P2P
                ? notification.getFromAccount() : text(item, "to"));
        notification.setContent(text(item, "content"));
        notification.setTime(item.get("time").getAsLong());
        return notification;
    }

    /** The account's name and avatar as a server answer gives them, for getUserInfo. */
    private static void remember(String accid, JsonObject item) {
        users.put(accid, new UserInfo(accid, text(item, "nick"), text(item, "avatar")));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonElement request(String path, String... pairs) throws IOException {
        String accid = account;
        if (accid == null) {
            throw new LinkException(301, "未登录");
        }
        String[] all = new String[pairs.length + 6];
        all[0] = "accid";
        all[1] = accid;
        all[2] = "token";
        all[3] = token;
        all[4] = "link";
        all[5] = link;
        System.arraycopy(pairs, 0, all, 6, pairs.length);
        return post(path, all);
    }

    private static JsonElement post(String path, String[] pairs) throws IOException {
        // Unlike the NIM SDK, which falls back to its own servers when no server address is given,
        // this stub has no default: without serverConfig.defaultLink every call fails here with an
        // IOException, so login ends in NET_BROKEN.
        String base = options == null || options.serverConfig == null ? null : options.serverConfig.defaultLink;
        if (base == null || base.isEmpty()) {
            throw new IOException("no IM server configured");
        }
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/")
                + "stub/nim/" + path).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(WAIT_MS + 10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JsonObject reply = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            int code = reply.get("code").getAsInt();
            if (code != 0) {
                throw new LinkException(code, text(reply, "info"));
            }
            return reply.get("data");
        } finally {
            connection.disconnect();
        }
    }

    private static void setStatus(StatusCode code) {
        if (status != code) {
            status = code;
            post(onlineObservers, code);
        }
    }

    static <T> void post(List<Observer<T>> observers, final T event) {
        mainHandler().post(() -> {
            for (Observer<T> observer : observers) {
                if (observers.contains(observer)) {
                    observer.onEvent(event);
                }
            }
        });
    }

    private static synchronized Handler mainHandler() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    private static <T> InvocationFuture<T> call(Callable<T> work) {
        final Result<T> result = new Result<>();
        executor.execute(() -> {
            try {
                result.done(work.call(), 0, null);
            } catch (LinkException e) {
                result.done(null, e.code, null);
            } catch (Throwable e) {
                result.done(null, 0, e);
            }
        });
        return result;
    }

    /** A server reply with a non-zero code. */
    private static class LinkException extends IOException {
        final int code;

        LinkException(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private static class Result<T> implements InvocationFuture<T> {
        private RequestCallback<T> callback;
        private boolean finished;
        private T value;
        private int code;
        private Throwable error;

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (finished) {
                deliver();
            }
        }

        synchronized void done(T value, int code, Throwable error) {
            this.value = value;
            this.code = code;
            this.error = error;
            finished = true;
            if (callback != null) {
                deliver();
            }
        }

        private void deliver() {
            final RequestCallback<T> target = callback;
            callback = null;
            final T v = value;
            final int c = code;
            final Throwable e = error;
            mainHandler().post(() -> {
                if (e != null) {
                    target.onException(e);
                } else if (c != 0) {
                    target.onFailed(c);
                } else {
                    target.onSuccess(v);
                }
            });
        }
    }
}
