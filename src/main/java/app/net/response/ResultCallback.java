package app.net.response;

import Aupact.tnD24_2;

import com.dalretec.modellib.net.ErrorMessageResolver;

/**
 * Subclasses receive errors as a resolved message, and the disposable from onSubscribe is kept so
 * callers can dispose it.
 */
public abstract class ResultCallback<T> implements tnD24_2<T> {
    public rBri2.KKJkRG9jY_2 disposable;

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
    public void onSubscribe(rBri2.KKJkRG9jY_2 disposable) {
        this.disposable = disposable;
    }
}
