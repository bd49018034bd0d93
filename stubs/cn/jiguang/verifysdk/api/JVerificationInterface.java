// Stands in for JiGuang JVerify (one-tap phone login): one-tap is possible when the device reports its own number.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class JVerificationInterface {

    private static JVerifyCollectControl collectControl = new JVerifyCollectControl.Builder().build();
    private static boolean secureControl = true;

    public static void setCollectControl(Context context, JVerifyCollectControl control) {
        collectControl = control;
    }

    public static void setSecureControl(Context context, boolean enable) {
        secureControl = enable;
    }

    /**
     * The carrier can vouch for the number only when the SIM reports one.
     */
    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(getPhoneNumber(context));
    }

    /**
     * The number of the SIM in the device, or null.
     */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
