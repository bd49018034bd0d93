package app.main.module.live.interact;

/**
 * A room's interaction request (LIVE_INTERACTIVE): the server asks the room to refresh who is on
 * the mic, which the caller does once the request completes.
 */
public class LiveInteractionManager {

    private static final LiveInteractionManager INSTANCE = new LiveInteractionManager();

    public static LiveInteractionManager getInstance() {
        return INSTANCE;
    }

    public void requestInteraction(String type, String teamId, InteractionCallback callback) {
        callback.onComplete();
    }

    public interface InteractionCallback {
        void onComplete();
    }
}
