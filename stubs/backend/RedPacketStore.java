// Stands in for the app's backend: the red packets users send and the shares others take of them, kept in memory.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every method is synchronized: the server thread and a test thread may both call in.
 */
class RedPacketStore {

    static class Packet {
        String id;
        String sender;
        int gold;
        int num;
        String remark;
        /** Per userid, the gold taken, in the order taken. */
        final Map<String, Integer> shares = new LinkedHashMap<>();
        final Map<String, Long> times = new LinkedHashMap<>();

        int taken() {
            return shares.values().stream().mapToInt(Integer::intValue).sum();
        }

        boolean soldOut() {
            return shares.size() >= num;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final List<Packet> packets = new ArrayList<>();

    synchronized Packet put(String sender, int gold, int num, String remark) {
        Packet packet = new Packet();
        packet.id = UUID.randomUUID().toString();
        packet.sender = sender;
        packet.gold = gold;
        packet.num = num;
        packet.remark = remark;
        packets.add(packet);
        return packet;
    }

    synchronized Packet get(String id) {
        for (Packet packet : packets) {
            if (packet.id.equals(id)) {
                return packet;
            }
        }
        return null;
    }

    /** The newest packet that another user sent and userid has no share of yet; null if none. */
    synchronized Packet newestFor(String userid) {
        for (int i = packets.size() - 1; i >= 0; i--) {
            Packet packet = packets.get(i);
            if (!packet.sender.equals(userid) && !packet.shares.containsKey(userid)) {
                return packet;
            }
        }
        return null;
    }

    /**
     * Takes userid's share, at random between 1 and twice the average left, leaving each later
     * share at least 1; the last share takes what is left. 0 when userid may take none.
     */
    synchronized int take(Packet packet, String userid) {
        if (packet.soldOut() || packet.shares.containsKey(userid)) {
            return 0;
        }
        int left = packet.gold - packet.taken();
        int count = packet.num - packet.shares.size();
        int share = count == 1 ? left : 1 + random.nextInt(Math.min(left - count + 1, 2 * left / count));
        packet.shares.put(userid, share);
        packet.times.put(userid, System.currentTimeMillis());
        return share;
    }
}
