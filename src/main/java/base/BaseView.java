package base;

/**
 * What every presenter's view can do: show a tip, such as an error from a request.
 */
public interface BaseView {

    void onTipMsg(String msg);
}
