/*
 * Flowable subscriber that passes each item to the overridable onSafeNext, resolves errors to a
 * string that is only logged by default, and ignores completion.
 */
package app.net.response;

import io.reactivex.subscribers.DisposableSubscriber;
import logging.Logger;

import com.dalretec.modellib.net.ErrorMessageResolver;

public class SafeNextSubscriber<T> extends DisposableSubscriber<T> {
    @Override
    public void onError(Throwable t) {
        String error = ErrorMessageResolver.resolve(t);
        onError(error);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {
        // Skips items delivered after this subscriber has been disposed.
        if (isDisposed()) {
            return;
        }

        onSafeNext(t);
    }

    public void onSafeNext(T t) {
    }

    public void onError(String message) {
        Logger.log(message);
    }

}
