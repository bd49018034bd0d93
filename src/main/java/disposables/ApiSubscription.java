package disposables;

import io.reactivex.disposables.Disposable;

/**
 * A running request as its observer holds it: dispose() drops the answer not yet delivered.
 */
public class ApiSubscription implements Disposable {
    private final Disposable disposable;

    public ApiSubscription(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
