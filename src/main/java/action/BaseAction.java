package action;

import android.app.Activity;

/**
 * What a link asks the app to do, run against the activity that opened the link.
 */
public abstract class BaseAction {

    public final Activity activity;

    public BaseAction(Activity activity) {
        this.activity = activity;
    }

    public abstract void execute();
}
