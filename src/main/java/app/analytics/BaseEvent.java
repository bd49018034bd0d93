/*
 * Holds the fields every analytics event shares (an id, a millisecond timestamp and a parameter
 * list) and writes the first two into a ParamMap. Subclasses pass a self-typed Builder to this
 * constructor. The builder starts with the current time and an id from IdUtils.newId(). The
 * constructor reads these values through the builder's static getters, checks them, and rejects an
 * empty id.
 */
package app.analytics;

import report.EventParam;
import report.ParamMap;
import util.Checks;
import util.IdUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 事件参数类，设置参数值
 *
 * 基础字段：
 * ei: 事件id
 * ts: 时间戳
 */

public class BaseEvent {
    public final String eventId;
    public final long timestamp;
    public final List<EventParam> params;

    public BaseEvent(Builder<?> builder) {
        Checks.checkNotNull(Builder.getParams(builder));
        Checks.checkNotNull(Builder.getEventId(builder));
        // A builder whose public eventId was set to "" fails here, even though the default id is
        // generated.
        Checks.checkArgument(
                !(Builder.getEventId(builder).isEmpty()), "eventId cannot be empty"
        );

        // The event keeps the builder's own list rather than a copy, so later edits to the
        // builder's params show up in this event.
        this.params = Builder.getParams(builder);
        this.timestamp = Builder.getTimestamp(builder);
        this.eventId = Builder.getEventId(builder);
    }

    public String getEventId() {
        return eventId;
    }

    public ParamMap fillParams(ParamMap mapBuilder) {
        mapBuilder.putString("ei", getEventId());
        // The timestamp is written as a decimal string, so 1700000000000 becomes "1700000000000".
        mapBuilder.putString("ts", Long.toString(getTimestamp()));
        return mapBuilder;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<EventParam> getParams() {
        return new ArrayList<>(params);//返回副本
    }

    /**
     * Each setter returns self(), which lets a chain keep the concrete subclass type and still
     * reach subclass setters after setTimestamp.
     */
    public abstract static class Builder<T extends Builder<T>> {
        public List<EventParam> params = new LinkedList<>();
        /**
         * Both defaults are taken when the builder is created, not when the event is built.
         */
        public long timestamp = System.currentTimeMillis();
        public String eventId = IdUtils.newId();

        public T setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return self();
        }

        public abstract T self();

        public static String getEventId(Builder builder) {
            return builder.eventId;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static List getParams(Builder builder) {
            return builder.params;
        }
    }
}
