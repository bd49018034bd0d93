package apphelper;

/**
 * App-wide state that other parts read: whether the screen is on and unlocked.
 */
public class StatusManager {

    private static final StatusManager instance = new StatusManager();

    private volatile boolean screenOn = true;

    public static StatusManager getInstance() {
        return instance;
    }

    public void setScreenState(boolean isScreenOn) {
        screenOn = isScreenOn;
    }

    public boolean isScreenOn() {
        return screenOn;
    }
}
