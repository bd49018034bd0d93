/*
 * Mutable packet holder; copy makes a shallow field-by-field clone, so the original and the copy
 * share one payload array.
 */
package app.config2;

/**
 * 数据包
 */
public class DataPacket implements Cloneable {

    /**
     * A shared zero-length array, so a new packet starts with a non-null payload.
     */
    public static final byte[] EMPTY = new byte[0];

    public int flags;
    public int headerSize;
    public byte[] payload = EMPTY;
    public int offset;
    public int length;
    public long timestamp;
    public long sentTime;
    public long receivedTime;

    /**
     * 复制一个数据包
     *
     * @return 返回数据包
     */
    public DataPacket copy() {
        try {
            return (DataPacket) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so both methods give the same shallow result and this one never
        // actually throws.
        return copy();
    }
}
