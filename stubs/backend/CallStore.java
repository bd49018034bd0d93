// Stands in for the app's backend: the 1:1 calls it keeps in memory, from the join to the call record.
package backend;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A call is opened by the caller's join, named by its channel once the caller has it, answered by
 * the callee's check (cdr_verify) and ended by the first call record.
 */
class CallStore {

    static class Session {
        String caller;
        String called;
        /** "VIDEO" or "AUDIO". */
        String type;
        /** Gold a minute, paid by the caller to the callee. */
        int price;
        String channel;
        String cid;
        long answeredAt;
        boolean ended;
        /** Ends the call when the caller's gold runs out; null while it lasts. */
        java.util.TimerTask cutOff;
        long cutOffAt;
    }

    /** A fast video match: two accounts paired into one room, each answering the invite (deal). */
    static class Match {
        String channel;
        String room;
        String first;
        String second;
        /** Both sides have their invite; an offer to an account that was not waiting invites it first. */
        boolean bothInvited;
        boolean ended;
    }

    private final List<Session> sessions = new ArrayList<>();
    private final List<Match> matches = new ArrayList<>();
    /** The account waiting for a fast video match; null when none waits. */
    private String waiting;
    /** Per RTC room, who is in it. */
    private final java.util.Map<String, java.util.Set<String>> rooms = new java.util.HashMap<>();
    /** The call records (video/cdr.php) and talk reports (cdr/talk_clone.php), oldest first. */
    final List<JsonObject> records = new ArrayList<>();

    synchronized Session open(String caller, String called, String type, int price) {
        Session session = new Session();
        session.caller = caller;
        session.called = called;
        session.type = type;
        session.price = price;
        sessions.add(session);
        return session;
    }

    /** The newest call of caller to called that has not ended; null when there is none. */
    synchronized Session latest(String caller, String called) {
        for (int i = sessions.size() - 1; i >= 0; i--) {
            Session session = sessions.get(i);
            if (!session.ended && session.caller.equals(caller) && session.called.equals(called)) {
                return session;
            }
        }
        return null;
    }

    /** The call that channel or cid names, ended or not; null when there is none. */
    synchronized Session find(String channel) {
        for (Session session : sessions) {
            if (channel != null && (channel.equals(session.channel) || channel.equals(session.cid))) {
                return session;
            }
        }
        return null;
    }

    /** The answered calls of caller that have not ended. */
    synchronized List<Session> running(String caller) {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions) {
            if (!session.ended && session.answeredAt > 0 && session.caller.equals(caller)) {
                list.add(session);
            }
        }
        return list;
    }

    /** True while userid is in an answered call that has not ended. */
    synchronized boolean busy(String userid) {
        for (Session session : sessions) {
            if (!session.ended && session.answeredAt > 0 && (session.caller.equals(userid) || session.called.equals(userid))) {
                return true;
            }
        }
        return false;
    }

    /**
     * userid asks for a match: paired with the account that waits, if any (the new match), else
     * it waits itself (null).
     */
    synchronized Match match(String userid) {
        if (waiting == null || waiting.equals(userid)) {
            waiting = userid;
            return null;
        }
        Match match = offer(waiting, userid);
        waiting = null;
        return match;
    }

    /** An account that was not waiting is offered a match with requester, which goes on waiting. */
    synchronized Match offer(String requester, String candidate) {
        Match match = new Match();
        match.channel = java.util.UUID.randomUUID().toString();
        match.room = "supei_" + match.channel;
        match.first = requester;
        match.second = candidate;
        matches.add(match);
        return match;
    }

    /** True while userid waits for a match or is in an open one. */
    synchronized boolean matching(String userid) {
        for (Match match : matches) {
            if (!match.ended && (match.first.equals(userid) || match.second.equals(userid))) {
                return true;
            }
        }
        return userid.equals(waiting);
    }

    /** The open match that channel or room names, or else the newest open one of userid; null when none. */
    synchronized Match match(String channel, String userid) {
        Match found = null;
        for (Match match : matches) {
            if (!match.ended && (match.channel.equals(channel) || match.room.equals(channel)
                    || (channel == null && (match.first.equals(userid) || match.second.equals(userid))))) {
                found = match;
            }
        }
        return found;
    }

    /** userid stops waiting for a match. */
    synchronized void stopWaiting(String userid) {
        if (userid.equals(waiting)) {
            waiting = null;
        }
    }

    /** userid enters (true) or leaves room; the others in it, before the change. */
    synchronized List<String> room(String room, String userid, boolean enter) {
        java.util.Set<String> members = rooms.computeIfAbsent(room, key -> new java.util.LinkedHashSet<>());
        members.remove(userid);
        List<String> others = new ArrayList<>(members);
        if (enter) {
            members.add(userid);
        }
        return others;
    }

    synchronized void record(JsonObject record) {
        records.add(record);
    }

    synchronized List<JsonObject> records() {
        return new ArrayList<>(records);
    }

    /**
     * No face can be told here: a picture counts as showing one unless it is one flat shade, as a
     * covered or dark camera gives. IOException when the bytes are no picture.
     */
    static boolean hasFace(byte[] picture) throws IOException {
        BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(picture));
        if (image == null) {
            throw new IOException("not a picture");
        }
        int min = 255;
        int max = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int grey = ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3;
                min = Math.min(min, grey);
                max = Math.max(max, grey);
            }
        }
        return max - min > 32;
    }
}
