// Stands in for JiGuang JVerify's collect control: which device identifiers the SDK may read.
package cn.jiguang.verifysdk.api;

public class JVerifyCollectControl {

    public final boolean mac;
    public final boolean imei;
    public final boolean cell;

    private JVerifyCollectControl(Builder builder) {
        mac = builder.mac;
        imei = builder.imei;
        cell = builder.cell;
    }

    public static class Builder {
        private boolean mac = true;
        private boolean imei = true;
        private boolean cell = true;

        public Builder mac(boolean enable) {
            mac = enable;
            return this;
        }

        public Builder imei(boolean enable) {
            imei = enable;
            return this;
        }

        public Builder cell(boolean enable) {
            cell = enable;
            return this;
        }

        public JVerifyCollectControl build() {
            return new JVerifyCollectControl(this);
        }
    }
}
