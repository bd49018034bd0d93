package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Boots the app from its manifest as Android would: the launcher activity starts, its 2 s splash
 * runs out, and the screen it routes to is set up.
 */
public final class AppStart {

    private AppStart() {
    }

    public static Activity launch() throws ClassNotFoundException {
        // Android's runtime always has a default handler for uncaught exceptions, and the app's
        // crash reporter hands on to the one it finds; with none it ends the process itself.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("uncaught in " + thread.getName() + ":");
                e.printStackTrace();
            });
        }
        // From here the app's results come back on the main looper, as on a device.
        RxAndroidPlugins.reset();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    /** The activity's class and the texts shown on it, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName());
        appendTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void appendTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('\n').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
