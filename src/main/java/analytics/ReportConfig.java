package analytics;

/**
 * How the reporter sends: how many events it holds before sending and how long it waits at most.
 */
public class ReportConfig {

    public final int batchSize;
    public final long flushIntervalMs;

    private ReportConfig(ConfigBuilder builder) {
        batchSize = builder.batchSize;
        flushIntervalMs = builder.flushIntervalMs;
    }

    public static class ConfigBuilder {
        private int batchSize = 20;
        private long flushIntervalMs = 30_000;

        public ConfigBuilder setBatchSize(int size) {
            batchSize = size;
            return this;
        }

        public ConfigBuilder setFlushInterval(long ms) {
            flushIntervalMs = ms;
            return this;
        }

        public ReportConfig build() {
            return new ReportConfig(this);
        }
    }
}
