package router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.navigation.IntentNavigator;

/**
 * Opens what a server target, tag or link names: a web page in the app's browser, or a link with
 * another scheme through the app that handles it.
 */
public class UrlRouter {

    /**
     * True when the target named something that was opened; an empty target or a plain word that
     * no app handles is left alone.
     */
    public static boolean route(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String target = url.trim();
        if (target.startsWith("http://") || target.startsWith("https://")) {
            IntentNavigator.openBrowserSimple(context, target, null, true);
            return true;
        }
        if (!target.contains("://")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void open(Context context, String url) {
        route(context, url);
    }
}
