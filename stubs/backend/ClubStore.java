// Stands in for the app's backend: the clubs, their members, notices, join requests and messages, kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every method is synchronized: the server thread and a test thread may both call in.
 */
class ClubStore {

    static class Club {
        String roomid;
        String name;
        String image = "";
        String notice = "";
        String owner;
        final Set<String> members = new LinkedHashSet<>();
        JsonObject board;
        final List<JsonObject> messages = new ArrayList<>();
        /** The room's four video seats, location 1 to 4. */
        final Seat[] seats = {new Seat(), new Seat(), new Seat(), new Seat()};
        /** Members the owner has silenced (禁言) in the room. */
        final Set<String> silenced = new LinkedHashSet<>();
        /** The room's four VIP seats, location 1 to 4: userid asks for one until the owner agrees (linkid set). */
        final Seat[] vipSeats = {new Seat(), new Seat(), new Seat(), new Seat()};
        /** The points (积分) each member earned the club: a line sent in its room 1, a gift sent there its gold. */
        final Map<String, Integer> points = new ConcurrentHashMap<>();
        /** Members who asked the owner to link (申请连麦) in the public room and wait on the answer. */
        final Set<String> linkApplies = ConcurrentHashMap.newKeySet();
    }

    /** A video seat: free, locked by the owner, or linked by a member (audio and video "1" on, "2" off). */
    static class Seat {
        boolean locked;
        String userid;
        String linkid;
        String audio;
        String video;
    }

    /** A request to join a club: an invitation sent for userid, or userid's own application. */
    static class Request {
        String inviteid;
        String roomid;
        String userid;
        String inviter;
        String status = "0";
        long time;
    }

    private int nextRoom = 700001;
    private int nextRequest = 1;
    private final Map<String, Club> clubs = new LinkedHashMap<>();
    /** A voice room's eight mic seats, by its live room id. */
    private final Map<String, Seat[]> voiceSeats = new LinkedHashMap<>();

    synchronized Seat[] voiceSeats(String roomid) {
        Seat[] seats = voiceSeats.get(roomid);
        if (seats == null) {
            seats = new Seat[8];
            for (int i = 0; i < seats.length; i++) {
                seats[i] = new Seat();
            }
            voiceSeats.put(roomid, seats);
        }
        return seats;
    }
    private final Map<String, Request> requests = new LinkedHashMap<>();

    synchronized Club create(String owner, String name, String image) {
        Club club = new Club();
        club.roomid = String.valueOf(nextRoom++);
        club.name = name;
        club.owner = owner;
        if (image != null) {
            club.image = image;
        }
        club.members.add(owner);
        clubs.put(club.roomid, club);
        return club;
    }

    synchronized Club get(String roomid) {
        return roomid == null ? null : clubs.get(roomid);
    }

    synchronized Set<String> members(Club club) {
        return new LinkedHashSet<>(club.members);
    }

    synchronized void remove(String roomid) {
        clubs.remove(roomid);
    }

    synchronized List<Club> joinedBy(String userid) {
        List<Club> list = new ArrayList<>();
        for (Club club : clubs.values()) {
            if (club.members.contains(userid)) {
                list.add(club);
            }
        }
        return list;
    }

    synchronized Request request(String roomid, String userid, String inviter) {
        for (Request request : requests.values()) {
            if (request.roomid.equals(roomid) && request.userid.equals(userid) && "0".equals(request.status)) {
                return request;
            }
        }
        Request request = new Request();
        request.inviteid = String.valueOf(nextRequest++);
        request.roomid = roomid;
        request.userid = userid;
        request.inviter = inviter;
        request.time = System.currentTimeMillis() / 1000;
        requests.put(request.inviteid, request);
        return request;
    }

    synchronized Request requestById(String inviteid) {
        return inviteid == null ? null : requests.get(inviteid);
    }

    synchronized List<Request> requestsOf(String roomid) {
        List<Request> list = new ArrayList<>();
        for (Request request : requests.values()) {
            if (request.roomid.equals(roomid)) {
                list.add(request);
            }
        }
        return list;
    }

    static JsonObject levelInfo(Club club) {
        // The level grows with the members: one level for every five.
        int level = 1 + club.members.size() / 5;
        JsonObject info = new JsonObject();
        info.addProperty("level", level);
        info.addProperty("level_text", "Lv." + level);
        info.addProperty("level_icon", "club_level_" + level);
        info.addProperty("grade", String.valueOf(club.points.values().stream().mapToInt(Integer::intValue).sum()));
        return info;
    }

    static JsonObject detail(Club club) {
        JsonObject info = new JsonObject();
        info.addProperty("roomid", club.roomid);
        info.addProperty("room_name", club.name);
        info.addProperty("image", club.image);
        info.addProperty("notice", club.notice);
        info.addProperty("userid", club.owner);
        info.addProperty("headcount", club.members.size() + "人");
        info.add("level_info", levelInfo(club));
        return info;
    }

    static JsonArray ids(Set<String> ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            array.add(id);
        }
        return array;
    }
}
