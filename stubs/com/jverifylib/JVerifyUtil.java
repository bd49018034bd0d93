// Stands in for the JVerify one-tap login wrapper: the carrier's token for the SIM's number comes from the stub backend.
package com.jverifylib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalretec.modellib.net.ResultCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JVerifyUtil {

    public interface JVerifyCallBack {
        /** One-tap is not possible: log in by phone instead. */
        void goPhoneLogin();

        void onTipMsg(String tip);

        void jVerifySuccess(String loginToken);

        void jVerifyCancel();
    }

    private static boolean initialized;
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * Asks the carrier (the stub backend's /stub/onetap/token.php) for a login token for the SIM's
     * number; the token, or the reason there is none, comes back on the main thread.
     */
    public static void login(WeakReference<? extends Activity> activityRef, JVerifyCallBack callBack) {
        Activity activity = activityRef.get();
        String mobile = activity == null ? null : JVerificationInterface.getPhoneNumber(activity);
        if (!initialized || TextUtils.isEmpty(mobile)) {
            callBack.goPhoneLogin();
            return;
        }
        HttpUrl url = HttpUrl.get(ResultCallback.baseUrl).newBuilder()
                .addPathSegments("stub/onetap/token.php")
                .addQueryParameter("mobile", mobile)
                .build();
        new Thread(() -> {
            String token = null;
            String error = null;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                if (body.get("code").getAsInt() == 0) {
                    token = body.getAsJsonObject("data").get("token").getAsString();
                } else {
                    error = body.get("info").getAsString();
                }
            } catch (Exception e) {
                error = "一键登录失败";
            }
            String result = token;
            String tip = error;
            main.post(() -> {
                if (activityRef.get() == null || activityRef.get().isFinishing()) {
                    callBack.jVerifyCancel();
                } else if (result != null) {
                    callBack.jVerifySuccess(result);
                } else {
                    callBack.onTipMsg(tip);
                }
            });
        }, "jverify").start();
    }
}
