package pushconfig;

/**
 * The OPPO push keys of this app (placeholders until the app is registered there).
 */
public class Keys {
    public static final String APP_ID = "YOUR_OPPO_APP_KEY";
    public static final String APP_KEY = "YOUR_OPPO_APP_SECRET";
}
