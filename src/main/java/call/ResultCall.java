package call;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * One pending request whose answer is delivered on the main thread: to a SingleObserver through
 * subscribe, or as a one-item Flowable through observe.
 */
public class ResultCall<T> {
    private final Single<T> single;

    public ResultCall(Single<T> single) {
        this.single = single;
    }

    public void subscribe(SingleObserver<? super T> observer) {
        single.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public Flowable<T> observe() {
        return single.toFlowable().observeOn(AndroidSchedulers.mainThread());
    }
}
