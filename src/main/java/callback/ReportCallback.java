package callback;

import android.content.Context;

import java.util.List;
import java.util.Map;

import analytics.Reporter;
import logging.Logger;

/**
 * The app's end of the reporter: each batch goes to the debug log.
 */
public class ReportCallback implements Reporter.Callback {

    private final Context context;

    public ReportCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onReport(List<Map<String, String>> events) {
        for (Map<String, String> event : events) {
            Logger.log("Report", context.getPackageName() + " " + event);
        }
    }
}
