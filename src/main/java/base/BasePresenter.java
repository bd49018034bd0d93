package base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view a presenter reports to and the requests it has started. detachView drops the
 * view and cancels those requests, so no result reaches a screen that is gone.
 */
public class BasePresenter<V> {
    public V mView;
    private CompositeDisposable disposables;

    public BasePresenter(V view) {
        mView = view;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void addSubscribe(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void detachView() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        mView = null;
    }
}
