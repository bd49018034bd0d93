/*
 * Wraps an activity in a Runnable so that running it later passes that same activity to
 * ActivityHandler.handle.
 */
package app.config2;

import android.app.Activity;

public class ActivityTask implements Runnable {
    public final Activity activity;

    public ActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityHandler.handle(activity);
    }
}
