/*
 * Builds a general statistics event on top of BaseEvent and flattens it into a ParamMap with short
 * keys. Callers get a builder from newBuilder(), chain setters that keep the concrete builder type
 * through self(), and call build(). build() passes the builder to the constructor, which copies
 * each field through static getters after super has checked the id and params. toParams() writes
 * the event's own keys first, then fillParams appends ei and ts to the same map.
 */
package app.analytics;

import android.text.TextUtils;

import report.ParamMap;

/**
 * 通用统计事件
 *
 * 统计参数：
 * en: 事件名
 * ti: 标题
 * di: 设备 id
 * fdId: 设备 fdId
 * pv: 页面版本
 * pn: 页面名称
 * si: 访问会话
 * ms: 型号
 * ect: 网络类型
 * br: 品牌
 */

public class StatEvent extends BaseEvent {

    /**
     * The wildcard return type hides EventBuilderImpl, the concrete class that closes the
     * recursive generic.
     */
    public static BaseEventBuilder<?> newBuilder() {
        return new EventBuilderImpl();
    }

    /**
     * Binds T to itself so that self() can return this and each chained setter keeps this type.
     */
    public static class EventBuilderImpl extends BaseEventBuilder<EventBuilderImpl> {
        @Override
        public EventBuilderImpl self() {
            return this;
        }
    }

    public final String eventName;//en：事件名称
    public final String title;//ti：事件标题
    public final String deviceId;//di：设备id,fdId不为空时改用fdId
    public final String fdDeviceId;//fdId：设备fdId
    public final String pageVersion;//pv: 页面版本
    public final String pageName;//pn: 页面名称
    public final String sessionId;//si：访问会话
    public final String model;//ms：型号
    public final String networkType;//ect: 网络类型
    public final int brandCode;//br: 品牌编码

    /**
     * super(builder) runs first, so an empty or missing event id stops construction before any
     * statistics field is copied.
     */
    public StatEvent(BaseEventBuilder<?> builder) {
        super(builder);
        this.title = BaseEventBuilder.getTitle(builder);
        this.deviceId = BaseEventBuilder.getDeviceId(builder);
        this.fdDeviceId = BaseEventBuilder.getFdDeviceId(builder);
        this.eventName = BaseEventBuilder.getEventName(builder);
        this.pageVersion = BaseEventBuilder.getPageVersion(builder);
        this.pageName = BaseEventBuilder.getPageName(builder);
        this.sessionId = BaseEventBuilder.getSessionId(builder);
        this.model = BaseEventBuilder.getModel(builder);
        this.networkType = BaseEventBuilder.getNetworkType(builder);
        this.brandCode = BaseEventBuilder.getBrandCode(builder);
    }

    public ParamMap toParams() {
        ParamMap mapBuilder = new ParamMap();
        mapBuilder.putString("en",eventName);
        mapBuilder.putString("ti",title);

        // Only one device key is written. fdId is used when fdDeviceId is neither null nor empty;
        // otherwise di is used with deviceId, which may itself be null. For example, deviceId "a1"
        // with fdDeviceId "" gives di=a1, and fdDeviceId "f9" gives fdId=f9 with no di.
        String did = deviceId;
        String key = "di";

        if (!TextUtils.isEmpty(fdDeviceId)) {
            key = "fdId";
            did = fdDeviceId;
        }
        mapBuilder.putString(key,did);

        mapBuilder.putString("pv",pageVersion);
        mapBuilder.putString("pn",pageName);
        mapBuilder.putString("si",sessionId);
        mapBuilder.putString("ms",model);
        mapBuilder.putString("ect",networkType);
        // The brand is stored as an int, not as a string like the other values.
        mapBuilder.putInt("br",brandCode);

        return this.fillParams(mapBuilder);
    }

    public static abstract class BaseEventBuilder<T extends BaseEventBuilder<T>> extends Builder<T> {
        public String eventName;
        public String title;
        public String deviceId;
        public String fdDeviceId;
        public String pageVersion;
        public String pageName;
        public String sessionId;
        public String model;
        public String networkType;
        /**
         * If setBrandCode is never called, br is written as 0.
         */
        public int brandCode = 0;

        public T setEventName(String eventName) {
            this.eventName = eventName;
            return self();
        }

        public T setTitle(String title) {
            this.title = title;
            return self();
        }

        public T setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return self();
        }

        public T setFdDeviceId(String fdDeviceId) {
            this.fdDeviceId = fdDeviceId;
            return self();
        }

        /**
         * The parameter name differs, but the value goes into pageName and is written as pn.
         */
        public T setPageName(String mPageName) {
            this.pageName = mPageName;
            return self();
        }

        public T setPageVersion(String pageVersion) {
            this.pageVersion = pageVersion;
            return self();
        }

        public T setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return self();
        }

        public T setModel(String model) {
            this.model = model;
            return self();
        }

        public T setBrandCode(int brandCode) {
            this.brandCode = brandCode;
            return self();
        }

        public T setNetworkType(String networkType) {
            this.networkType = networkType;
            return self();
        }

        /**
         * Every call builds a new StatEvent from the current builder values. All events built from
         * one builder share its params list.
         */
        public StatEvent build() {
            return new StatEvent(this);
        }

        /**
         * These static readers take a raw builder so the constructor can read fields from any
         * subclass's builder.
         */
        public static String getTitle(BaseEventBuilder builder) {
            return builder.title;
        }

        public static String getDeviceId(BaseEventBuilder builder) {
            return builder.deviceId;
        }

        public static String getFdDeviceId(BaseEventBuilder builder) {
            return builder.fdDeviceId;
        }

        public static String getEventName(BaseEventBuilder builder) {
            return builder.eventName;
        }

        public static String getPageName(BaseEventBuilder builder) {
            return builder.pageName;
        }

        public static String getPageVersion(BaseEventBuilder builder) {
            return builder.pageVersion;
        }

        public static String getSessionId(BaseEventBuilder builder) {
            return builder.sessionId;
        }

        public static String getModel(BaseEventBuilder builder) {
            return builder.model;
        }

        public static String getNetworkType(BaseEventBuilder builder) {
            return builder.networkType;
        }

        public static int getBrandCode(BaseEventBuilder builder) {
            return builder.brandCode;
        }
    }
}
