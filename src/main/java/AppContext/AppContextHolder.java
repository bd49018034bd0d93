package AppContext;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application, set once by BaseApplication.onCreate, for code that has no Context.
 */
public class AppContextHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getInstance() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }
}
