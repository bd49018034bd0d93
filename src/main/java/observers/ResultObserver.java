package observers;

import disposables.ApiSubscription;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * A request's observer that is handed its subscription as an ApiSubscription.
 */
public abstract class ResultObserver<T> implements SingleObserver<T> {

    @Override
    public final void onSubscribe(Disposable disposable) {
        onSubscribe(new ApiSubscription(disposable));
    }

    public void onSubscribe(ApiSubscription subscription) {
    }
}
