package lifecycle;

/**
 * Told by BaseApplication's activity watcher when the app as a whole goes to the background
 * (no activity started any more) or comes back to the foreground.
 */
public interface AppVisibilityListener {

    void toBackground();

    void toForeground();
}
