package base;

/**
 * Base of the presenters that hear NIM messages and custom notifications for their view.
 */
public class NimBasePresenter<V> extends BasePresenter<V> {

    public NimBasePresenter(V view) {
        super(view);
    }
}
