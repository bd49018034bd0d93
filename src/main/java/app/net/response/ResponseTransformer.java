/*
 * Turns a Single of BaseResponse into a Single of its data payload and is applied with compose.
 * Network-level failures first go through a retry policy whose counter is shared by all requests.
 * Each response is then routed by code: 0 gives the data, 301 logs in again and repeats the
 * request, and other codes end as ApiError, with 202, 207 and 303 also posting a Message to
 * MessageDispatcher.
 */
package app.net.response;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import android.os.Message;
import android.text.TextUtils;

import AppContext.AppContextHolder;
import utils.NetworkUtils;
import app.user.UserRepository;

import com.luck.picture.lib.utils.ToastUtils;
import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ApiGenerator;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

/**
 * API 网络请求响应转换器
 */

public class ResponseTransformer<T> implements SingleTransformer<BaseResponse<T>, T> {

    /**
     * Holds one transformer per response Type, shared by every request of that Type. This class
     * only adds entries, so the map grows with the number of distinct types requested.
     */
    public static Map<Type, ResponseTransformer> typeCache = new HashMap<>();
    /**
     * Counts network-error retries across all requests and is reset to 0 only when a code-0
     * response arrives. After one retry has been used up, later network errors therefore fail at
     * once until some request succeeds.
     */
    public static int retryCount = 0;

    public static int setRetryCount(int retryCount) {
        ResponseTransformer.retryCount = retryCount;
        return retryCount;
    }

    /**
     * The raw cast means the caller's R is never checked against the Type used as the key.
     */
    public static <R> ResponseTransformer<R> forType(Type type) {
        ResponseTransformer transformer = typeCache.get(type);
        if (null == transformer) {
            transformer = new ResponseTransformer<R>();
            typeCache.put(type, transformer);
        }
        return transformer;
    }

    /**
     * Upstream is subscribed on the io scheduler, and results and errors, including ApiError from
     * the code mapper, are delivered on the Android main thread.
     */
    @Override
    public SingleSource<T> apply(Single<BaseResponse<T>> upstream) {
        // Only errors raised by the upstream Single reach retryWhen, so ApiError thrown later by
        // ResponseCodeMapper is never retried. An item from the returned Flowable resubscribes
        // upstream, while Flowable.error ends the chain.
        return upstream
                .retryWhen(new Function<Flowable<Throwable>, Flowable<?>>() {
                    @Override
                    public Flowable<?> apply(Flowable<Throwable> errors) {
                        return errors.flatMap(new Function<Throwable, Flowable<?>>() {
                            @Override
                            public Flowable<?> apply(Throwable throwable) {
                                // Every upstream error is reported to the crash reporter first;
                                // the catch stops a reporting failure from blocking the retry
                                // decision.
                                try {
                                    CrashReport.setUserSceneTag(AppContextHolder.getContext(), 259975);
                                    CrashReport.postCatchedException(new Throwable(String.format("RespTransformer-->异常错误信息：%s", throwable.getMessage())));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // Only unknown-host, TLS-handshake and socket-timeout errors can
                                // be retried; any other error passes on unchanged.
                                if (throwable instanceof UnknownHostException
                                        || throwable instanceof SSLHandshakeException
                                        || throwable instanceof SocketTimeoutException) {
                                    if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
                                        return Flowable.error(new Throwable("网络连接异常，请检查您的网络状态"));
                                    } else {
                                        // 只重试1次
                                        if (nextRetryCount() >= 1) {
                                            // nextRetryCount returns the value before
                                            // incrementing. Tracing from 0: the first network
                                            // error gets 0, so it prepares a retry and
                                            // resubscribes after 2 seconds; the second gets 1, so
                                            // it shows the retry tip if one is set and fails with
                                            // the original error.
                                            if (!TextUtils.isEmpty(ApiGenerator.getRetryTip())) {
                                                ToastUtils.showToast(AppContextHolder.getContext(), ApiGenerator.getRetryTip());
                                            }
                                            return Flowable.error(throwable);
                                        } else {
                                            ApiGenerator.prepareRetry();
                                            // 默认2秒后重试
                                            return Flowable.timer(2L, TimeUnit.SECONDS);
                                        }
                                    }
                                } else {
                                    return Flowable.error(throwable);
                                }

                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new ResponseCodeMapper<T>(this, upstream))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private class ResponseCodeMapper<T> implements Function<BaseResponse<T>, SingleSource<T>> {

        private final ResponseTransformer<T> transformer;
        private final Single<BaseResponse<T>> upstream;

        ResponseCodeMapper(ResponseTransformer<T> transformer, Single<BaseResponse<T>> upstream) {
            this.transformer = transformer;
            this.upstream = upstream;
        }

        @Override
        public SingleSource<T> apply(BaseResponse<T> response) throws Exception {
            int code = response.code;

            // Success also resets the shared counter, which allows one network retry again.
            if (code == 0) {
                setRetryCount(0);
                return Single.just(response.data);
            } else if (code == 301) {
                // 使用本地保存的账号重新登录后重试请求
                LoginInfo info = UserRepository.getCurrentLoginInfo();
                // Without stored credentials there is nothing to log in with, so the 301 becomes
                // an ApiError.
                if (info == null) {
                    throw new ApiError(code, response.info);
                }
                // After login, the original request is subscribed again through this same
                // transformer, so it passes through retry and code handling afresh, including any
                // further 301.
                return UserRepository.loginByPassword(
                        info.realmGet$userid(),
                        info.realmGet$password())
                        .flatMap(new RetryAfterLogin(this));
            } else if (code == 202
                    || code == 303
                    || code == 207) {
                // message.what carries the code; obj holds an ErrorButtonInfo for 202, the
                // ErrorDialogInfo for 207, or the info string for 303.
                Message message = new Message();
                message.what = code;
                switch (code) {
                    case 202:
                        ErrorButtonInfo errorButtonInfo = new ErrorButtonInfo();
                        errorButtonInfo.content = response.content;
                        errorButtonInfo.button = response.button;
                        message.obj = errorButtonInfo;
                        break;
                    case 207:
                        // A 207 response is expected to carry data_err; an empty status in it
                        // falls back to the top-level status.
                        if (TextUtils.isEmpty(response.dataErr.status)) {
                            response.dataErr.status = response.status;
                        }
                        message.obj = response.dataErr;
                        break;
                    case 303:
                        message.obj = response.info;
                }
                if (MessageDispatcher.getHandler() != null) {
                    MessageDispatcher.dispatch(message);
                }
                // The error is raised even after dispatch, so subscribers see ApiError whether or
                // not a handler is set.
                throw new ApiError(code, response.info);
            } else {
                throw new ApiError(code, response.info);
            }
        }

        private class RetryAfterLogin implements Function<LoginInfo, SingleSource<T>> {

            private final ResponseCodeMapper<T> mapper;

            public RetryAfterLogin(ResponseCodeMapper<T> mapper) {
                this.mapper = mapper;
            }

            @Override
            public SingleSource<T> apply(LoginInfo loginInfo) throws Exception {
                // The returned LoginInfo is not used; only a successful login lets upstream run
                // again.
                return mapper.upstream.compose(mapper.transformer);
            }
        }

    }

    /**
     * Returns the current count and then adds one: for example, it returns 0 and retryCount
     * becomes 1.
     */
    public static int nextRetryCount() {
        return retryCount++;
    }
}
