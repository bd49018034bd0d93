/*
 * Buffers events in a static list under the class lock and sends them out when the batch is full
 * or the flush interval has passed. init must come first, because report drops every event while
 * no callback is set.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects analytics events and hands them to the callback in batches, as the config says.
 */
public class Reporter {

    /** Where a batch of events goes. */
    public interface Callback {
        void onReport(List<Map<String, String>> events);
    }

    private static Callback callback;
    private static ReportConfig config;
    private static final List<Map<String, String>> pending = new ArrayList<>();
    private static long lastFlush;

    public static synchronized void init(Callback reportCallback, ReportConfig reportConfig) {
        callback = reportCallback;
        config = reportConfig;
        lastFlush = System.currentTimeMillis();
    }

    public static synchronized boolean isInitialized() {
        return callback != null;
    }

    public static synchronized void report(Map<String, String> event) {
        if (callback == null) {
            return;
        }
        pending.add(event);
        long now = System.currentTimeMillis();
        // Time is checked only when an event arrives, so a quiet period sends nothing. With a
        // batchSize of 20, the 20th event sends all 20.
        if (pending.size() >= config.batchSize || now - lastFlush >= config.flushIntervalMs) {
            List<Map<String, String>> batch = new ArrayList<>(pending);
            pending.clear();
            lastFlush = now;
            callback.onReport(batch);
        }
    }
}
