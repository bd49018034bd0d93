/*
 * Gives the numeric codes 1 to 5 of mic queue and mic link notifications as constants.
 */
package cn.valtaren.xianyu.module.live;

public enum PushMicNotificationType {
    JOIN_QUEUE(1),// 入队
    EXIT_QUEUE(2),// 离开队列
    CONNECTING_MIC(3),// 开始连麦
    DISCONNECT_MIC(4),// 中断连麦
    REJECT_CONNECTING(5);// 拒绝连麦
    public int value;

    private PushMicNotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PushMicNotificationType fromValue(int value) {
        PushMicNotificationType types[] = values();
        for (PushMicNotificationType type : types) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // An unknown code such as 9 falls back to JOIN_QUEUE, so callers cannot tell it apart from
        // a real code 1.
        return JOIN_QUEUE;
    }
}
