package apphelper;

/**
 * App-wide state that other parts read: whether the screen is on and unlocked, and the scene the
 * user is in ("av_team" during a call, "none" otherwise) with the id of its room or peer.
 */
public class StatusManager {

    private static final StatusManager instance = new StatusManager();

    private volatile boolean screenOn = true;
    private volatile String scene = "none";
    private volatile String sceneId;

    public static StatusManager getInstance() {
        return instance;
    }

    public void setScreenState(boolean isScreenOn) {
        screenOn = isScreenOn;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setStatus(String scene, String id) {
        this.scene = scene;
        this.sceneId = id;
    }

    public String getStatus() {
        return scene;
    }
}
