/*
 * SingleObserver base that stores its Disposable in a public field and resolves any Throwable to a
 * message string, which it hands to the abstract onError(String); onSuccess does nothing unless
 * overridden.
 */
package app.net.response;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import com.dalretec.modellib.net.ErrorMessageResolver;

public abstract class ResultCallback<T> implements SingleObserver<T> {
    public Disposable disposable;

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable throwable) {
        String error = ErrorMessageResolver.resolve(throwable);
        onError(error);
    }

    public abstract void onError(String message);

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }
}
