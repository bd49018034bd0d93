// Stands in for the IM server behind the NIM SDK: the messages, notifications and recent sessions it keeps in memory.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Every item gets the next sequence number; an account fetches what is addressed to it after the
 * last number it has seen: a P2P item's receiver, or every member of a team but its sender.
 */
class MessageStore {

    static class Item {
        long seq;
        /** "msg" for a message, kept in the history and the recent sessions; "notify" for a custom notification. */
        String kind;
        String id;
        String from;
        String to;
        String type;
        String msgType;
        String content;
        String attach;
        long time;
        /** Sent by the server in the sender's name: the sender's own devices get it too. */
        boolean echo;
        /** A team item's receivers: the team's members when it was sent. */
        Set<String> members = Collections.emptySet();
    }

    static class Recent {
        String contactId;
        String type;
        Item last;
        int unread;
    }

    private final List<Item> items = new ArrayList<>();
    private final Map<String, Long> seen = new HashMap<>();
    private final Map<String, Map<String, Recent>> recents = new HashMap<>();
    private long nextSeq = 1;
    /** Who is in a team: the server sets it from its clubs and the teams joined through the IM. */
    Function<String, Set<String>> teamMembers = team -> Collections.emptySet();

    /** A custom message (attach) or notification (content) the server sends to a team in from's name; echo also hands it to from. */
    synchronized Item addFromServer(String kind, String from, String team, String attach, boolean echo) {
        boolean notify = "notify".equals(kind);
        Item item = add(kind, from, team, "Team", java.util.UUID.randomUUID().toString(), "custom",
                notify ? attach : null, notify ? null : attach);
        item.echo = echo;
        return item;
    }

    synchronized Item add(String kind, String from, String to, String type, String id, String msgType,
                          String content, String attach) {
        Item item = new Item();
        item.seq = nextSeq++;
        item.kind = kind;
        item.id = id;
        item.from = from;
        item.to = to;
        item.type = type;
        item.msgType = msgType;
        item.content = content;
        item.attach = attach;
        item.time = Math.max(System.currentTimeMillis(), items.isEmpty() ? 0 : items.get(items.size() - 1).time + 1);
        items.add(item);
        if ("Team".equals(type)) {
            item.members = teamMembers.apply(to);
        }
        if ("msg".equals(kind)) {
            recent(from, to, type).last = item;
            if ("P2P".equals(type) && !from.equals(to)) {
                Recent peer = recent(to, from, type);
                peer.last = item;
                peer.unread++;
            } else if ("Team".equals(type)) {
                for (String member : item.members) {
                    if (!member.equals(from)) {
                        Recent team = recent(member, to, type);
                        team.last = item;
                        team.unread++;
                    }
                }
            }
        }
        notifyAll();
        return item;
    }

    /** The last sequence number the account has fetched up to, where a new login resumes. */
    synchronized long seen(String accid) {
        Long value = seen.get(accid);
        return value == null ? 0 : value;
    }

    /**
     * The items for accid after since, waiting up to waitMs for one to arrive; fetching after
     * since marks everything up to it as seen.
     */
    synchronized List<Item> fetch(String accid, long since, long waitMs) throws InterruptedException {
        if (since > seen(accid)) {
            seen.put(accid, since);
        }
        long deadline = System.currentTimeMillis() + waitMs;
        while (true) {
            List<Item> found = new ArrayList<>();
            for (Item item : items) {
                boolean addressed = "P2P".equals(item.type) ? item.to.equals(accid) : item.members.contains(accid);
                if (item.seq > since && addressed && (!item.from.equals(accid) || item.echo)) {
                    found.add(item);
                }
            }
            long left = deadline - System.currentTimeMillis();
            if (!found.isEmpty() || left <= 0) {
                return found;
            }
            wait(left);
        }
    }

    /** Up to limit messages of the session between accid and contactId sent before the given time, oldest first. */
    synchronized List<Item> history(String accid, String contactId, String type, long before, int limit) {
        List<Item> found = new ArrayList<>();
        for (Item item : items) {
            if (!"msg".equals(item.kind) || !item.type.equals(type) || item.time >= before) {
                continue;
            }
            boolean inSession = "P2P".equals(type)
                    ? (item.from.equals(accid) && item.to.equals(contactId)) || (item.from.equals(contactId) && item.to.equals(accid))
                    : item.to.equals(contactId);
            if (inSession) {
                found.add(item);
            }
        }
        return new ArrayList<>(found.subList(Math.max(0, found.size() - limit), found.size()));
    }

    /** The sessions of accid, the latest first. */
    synchronized List<Recent> recents(String accid) {
        List<Recent> list = new ArrayList<>(sessionsOf(accid).values());
        list.sort((a, b) -> Long.compare(b.last.time, a.last.time));
        return list;
    }

    synchronized void markRead(String accid, String contactId, String type) {
        Recent recent = sessionsOf(accid).get(type + "/" + contactId);
        if (recent != null) {
            recent.unread = 0;
        }
    }

    synchronized void clearHistory(String accid, String contactId, String type) {
        sessionsOf(accid).remove(type + "/" + contactId);
    }

    private Recent recent(String owner, String contactId, String type) {
        return sessionsOf(owner).computeIfAbsent(type + "/" + contactId, key -> {
            Recent recent = new Recent();
            recent.contactId = contactId;
            recent.type = type;
            return recent;
        });
    }

    private Map<String, Recent> sessionsOf(String accid) {
        return recents.computeIfAbsent(accid, key -> new LinkedHashMap<>());
    }
}
