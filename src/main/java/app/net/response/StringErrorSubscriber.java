/*
 * ResourceSubscriber base that resolves any error to a message string and passes it to the
 * abstract onErrorMessage; onNext and onComplete do nothing unless overridden.
 */
package app.net.response;

import io.reactivex.subscribers.ResourceSubscriber;
import com.dalretec.modellib.net.ErrorMessageResolver;

/**
 * 错误以 String 形式返回
 */
public abstract class StringErrorSubscriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable t) {
        String error = ErrorMessageResolver.resolve(t);
        onErrorMessage(error);
    }

    public abstract void onErrorMessage(String message);


    @Override
    public void onNext(T obj) {

    }

    @Override

    public void onComplete() {

    }
}
