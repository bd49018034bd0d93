package base;

/**
 * A presenter's view that lives in a screen's part (a tab page, a dialog, a float window) rather
 * than being the screen itself: what BaseView can do, under this name.
 */
public interface GiftShellCache extends BaseView {
}
