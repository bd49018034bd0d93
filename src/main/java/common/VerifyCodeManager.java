package common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pingan.baselibs.utils.PropertiesUtil;

import java.lang.ref.WeakReference;

import utils.InstallIdentity;

/**
 * Vouches for the device before a code or login request: the token it hands back goes with the
 * request as the device token (the push token once there is one, else the install's id).
 */
public class VerifyCodeManager {

    public interface VerifyCodeCallback {
        void onCodeReceived(String code);
    }

    private static final VerifyCodeManager instance = new VerifyCodeManager();

    private Context context;
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static VerifyCodeManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The screen that is asking now. */
    public void attach(Activity activity) {
        current = new WeakReference<>(activity);
        if (context == null) {
            init(activity);
        }
    }

    public void requestVerifyCode(Context context, VerifyCodeCallback callback) {
        if (this.context == null) {
            init(context);
        }
        String token = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            token = InstallIdentity.getDeviceId(context);
        }
        callback.onCodeReceived(token);
    }
}
