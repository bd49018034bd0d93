package analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts a user action: the event goes to Reporter, which batches it out once initialized.
 */
public class Analytics {

    public static void onEvent(Context context, String eventId) {
        Map<String, String> event = new HashMap<>();
        event.put("event", eventId);
        event.put("time", String.valueOf(System.currentTimeMillis()));
        if (context != null) {
            event.put("page", context.getClass().getSimpleName());
        }
        Reporter.report(event);
    }
}
