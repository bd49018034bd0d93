// Stands in for the app's backend: the live rooms, their viewers and the real-name checks it keeps in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every method is synchronized: the server thread and a test thread may both call in.
 */
class LiveStore {

    static class Room {
        String roomid;
        /** The live id of this broadcast, sent back with every call about it. */
        String id;
        UserStore.Account anchor;
        String title;
        long startedAt;
        long endedAt;
        final Set<String> viewers = new LinkedHashSet<>();
        /** Everyone who was ever in the room, for the summary. */
        final Set<String> seen = new LinkedHashSet<>();
        /** Viewers the anchor made controllers (场控) of this room. */
        final Set<String> controllers = new LinkedHashSet<>();
        final Set<String> kicked = new HashSet<>();
        /** Viewers who applied to link (连麦) with the anchor, and the one linked now. */
        final Set<String> applicants = new LinkedHashSet<>();
        String linked;
        /** Gold the anchor took in gifts during this live (charm), and who gave how much. */
        int charm;
        final Map<String, Integer> givers = new HashMap<>();
        /** The ids of the red packets sent into the room. */
        final List<String> packets = new ArrayList<>();

        String team() {
            return "live_" + roomid;
        }

        boolean live() {
            return endedAt == 0;
        }
    }

    /** The live screen's tabs: name is the list category, title what it shows, type its columns. */
    static final String[][] TABS = {{"hot", "热门", "2"}, {"new", "最新", "1"}};

    private int nextRoom = 1;
    private final Map<String, Room> rooms = new HashMap<>();
    /** userid → the real-name submission: true name, id number and the two photo sizes. */
    private final Map<String, JsonObject> nameAuth = new HashMap<>();
    /** Accounts frozen (封禁) by a manager: they may not chat in any room. */
    final Set<String> frozen = new HashSet<>();
    /** Accounts of the platform's managers (超管), who moderate every room. */
    final Set<String> managers = new HashSet<>();

    static JsonArray tabs() {
        JsonArray tabs = new JsonArray();
        for (String[] tab : TABS) {
            JsonObject item = new JsonObject();
            item.addProperty("name", tab[0]);
            item.addProperty("title", tab[1]);
            item.addProperty("type", Integer.parseInt(tab[2]));
            tabs.add(item);
        }
        return tabs;
    }

    synchronized void submitNameAuth(UserStore.Account account, JsonObject info) {
        nameAuth.put(account.userid, info);
    }

    synchronized boolean nameAuthed(UserStore.Account account) {
        return nameAuth.containsKey(account.userid);
    }

    /** Opens a room for the anchor, closing any earlier one that is still on. */
    synchronized Room start(UserStore.Account anchor, String title) {
        Room current = liveRoomOf(anchor);
        if (current != null) {
            current.endedAt = System.currentTimeMillis();
        }
        Room room = new Room();
        room.roomid = String.valueOf(nextRoom++);
        room.id = room.roomid + "_" + anchor.userid;
        room.anchor = anchor;
        room.title = title;
        room.startedAt = System.currentTimeMillis();
        rooms.put(room.roomid, room);
        return room;
    }

    synchronized Room room(String roomid) {
        return rooms.get(roomid);
    }

    /** The room whose chat team is team. */
    synchronized Room byTeam(String team) {
        for (Room room : rooms.values()) {
            if (room.team().equals(team)) {
                return room;
            }
        }
        return null;
    }

    /** The caller's role in the room: 1 anchor, 2 manager, 3 controller, 0 viewer. */
    synchronized int role(Room room, String userid) {
        if (room.anchor.userid.equals(userid)) {
            return 1;
        }
        return managers.contains(userid) ? 2 : room.controllers.contains(userid) ? 3 : 0;
    }

    synchronized Room liveRoomOf(UserStore.Account anchor) {
        for (Room room : rooms.values()) {
            if (room.live() && room.anchor == anchor) {
                return room;
            }
        }
        return null;
    }

    /** Rooms on the air, newest first. */
    synchronized List<Room> live() {
        List<Room> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.live()) {
                list.add(room);
            }
        }
        list.sort((a, b) -> Long.compare(b.startedAt, a.startedAt));
        return list;
    }

    synchronized void join(Room room, String userid) {
        room.viewers.add(userid);
        room.seen.add(userid);
    }

    synchronized void leave(Room room, String userid) {
        room.viewers.remove(userid);
    }

    synchronized void end(Room room) {
        if (room.live()) {
            room.endedAt = System.currentTimeMillis();
        }
        room.viewers.clear();
    }

    /** The room as the app reads it: who is on, where to push and pull the stream, and its state. */
    synchronized JsonObject info(Room room) {
        JsonObject info = new JsonObject();
        info.addProperty("roomid", room.roomid);
        info.addProperty("ID", room.id);
        info.addProperty("roomName", "live_" + room.roomid);
        // The anchor's screen chats under the RTC room's name and the viewers under teamId: one team.
        info.addProperty("teamId", room.team());
        info.addProperty("userid", room.anchor.userid);
        info.addProperty("nickname", profile(room.anchor, "nickname"));
        info.addProperty("username", room.anchor.userid);
        info.addProperty("avatar", profile(room.anchor, "avatar"));
        info.addProperty("title", room.title);
        info.addProperty("cover", profile(room.anchor, "avatar"));
        info.addProperty("audience", room.viewers.size());
        info.addProperty("pushUrl", "rtmp://127.0.0.1/live/" + room.id);
        info.addProperty("pullUrl", "rtmp://127.0.0.1/live/" + room.id);
        info.addProperty("status", room.live() ? "living" : "disconnected");
        info.add("shareInfo", shareInfo(room));
        return info;
    }

    /**
     * The room as its status poll answers the caller: the room, its viewers, the caller's role
     * (1 anchor, 0 viewer) and the anchor's standing. Nothing earns starlight, links or red
     * packets here, so those stay empty.
     */
    synchronized JsonObject status(Room room, UserStore.Account caller, UserStore users) {
        JsonObject info = info(room);
        JsonObject anchor = new JsonObject();
        anchor.addProperty("starlight", String.valueOf(room.charm));
        anchor.addProperty("level_icon", profile(room.anchor, "level_icon"));
        info.add("anchor", anchor);
        info.addProperty("audienceNum", room.viewers.size());
        info.addProperty("linkApplyNum", room.applicants.size());
        info.addProperty("redpacketOpen", 1);
        info.addProperty("role", role(room, caller.userid));
        info.add("list", users(room.viewers, users));
        return info;
    }

    /** The accounts of userids as the room's lists show them. */
    synchronized JsonArray users(Iterable<String> userids, UserStore users) {
        JsonArray list = new JsonArray();
        for (String userid : userids) {
            UserStore.Account account = users.byId(userid);
            if (account != null) {
                JsonObject item = new JsonObject();
                item.addProperty("userid", userid);
                item.addProperty("nickname", profile(account, "nickname"));
                item.addProperty("avatar", profile(account, "avatar"));
                list.add(item);
            }
        }
        return list;
    }

    /** The end-of-live summary: the anchor (with its city as location), how many watched and how long it ran. */
    synchronized JsonObject summary(Room room) {
        JsonObject exit = new JsonObject();
        exit.addProperty("userId", room.anchor.userid);
        exit.addProperty("nickname", profile(room.anchor, "nickname"));
        exit.addProperty("avatar", profile(room.anchor, "avatar"));
        exit.addProperty("location", profile(room.anchor, "city"));
        exit.addProperty("audienceNum", String.valueOf(room.seen.size()));
        exit.addProperty("charm", room.charm);
        // starlight: one point for each gold taken in gifts
        exit.addProperty("point", String.valueOf(room.charm));
        long end = room.live() ? System.currentTimeMillis() : room.endedAt;
        long seconds = (end - room.startedAt) / 1000;
        exit.addProperty("liveTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        JsonArray others = new JsonArray();
        for (Room other : live()) {
            if (other != room) {
                JsonObject item = new JsonObject();
                item.addProperty("uid", other.anchor.userid);
                item.addProperty("roomId", other.roomid);
                item.addProperty("liveType", "video");
                item.addProperty("nickname", profile(other.anchor, "nickname"));
                item.addProperty("avatar", profile(other.anchor, "avatar"));
                others.add(item);
            }
        }
        exit.add("audienceList", others);
        exit.add("shareInfo", shareInfo(room));
        return exit;
    }

    /** The room shared as a web page: the anchor's title and picture, and the room's link. */
    private static JsonObject shareInfo(Room room) {
        JsonObject share = new JsonObject();
        share.addProperty("title", room.title);
        share.addProperty("desc", profile(room.anchor, "nickname") + "正在直播");
        share.addProperty("imageUrl", profile(room.anchor, "avatar"));
        share.addProperty("url", "https://app.example/live/share.php?roomid=" + room.roomid);
        return share;
    }

    private static String profile(UserStore.Account account, String key) {
        return account.profile.has(key) ? account.profile.get(key).getAsString() : "";
    }
}
