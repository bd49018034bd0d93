/*
 * An immutable set of install ids that only Builder can make: each setter returns the builder for
 * chaining, and build copies the builder's current values into final fields.
 */
package reporting;

/**
 * What the channel reporter sends to identify the install.
 */
public class InstallInfo {

    public final String deviceId;
    public final String androidId;
    public final String appKey;
    public final String channel;

    /**
     * Values are copied when build runs, so setting the builder again afterwards leaves an info
     * already built unchanged; a setter that was never called leaves its field null.
     */
    private InstallInfo(Builder builder) {
        deviceId = builder.deviceId;
        androidId = builder.androidId;
        appKey = builder.appKey;
        channel = builder.channel;
    }

    public static class Builder {
        private String deviceId;
        private String androidId;
        private String appKey;
        private String channel;

        public Builder setDeviceId(String id) {
            deviceId = id;
            return this;
        }

        public Builder setAndroidId(String id) {
            androidId = id;
            return this;
        }

        public Builder setAppKey(String key) {
            appKey = key;
            return this;
        }

        public Builder setChannel(String name) {
            channel = name;
            return this;
        }

        public InstallInfo build() {
            return new InstallInfo(this);
        }
    }
}
