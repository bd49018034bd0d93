/*
 * Holds the SDK's initialisation status code and the user-facing message for it. setCode stores
 * the code and takes the message text and a show flag from the current FBPrompt, or uses fixed
 * text for the free and uninitialised codes. It logs the message after the native version, at a
 * level that matches the outcome, and posts a long Toast to the main thread when the flag is set.
 * setToast swaps the FBPrompt, so it must run before setCode for the new texts to take effect.
 */
package com.calnorel.facebeauty.model;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calnorel.facebeauty.FBEffect;
import com.calnorel.facebeauty.common.FBLog;
import com.calnorel.facebeauty.library.HTNative;

public class InitInfo {
    public static final int UN_INIT = 0;         //未初始化
    public static final int INIT_OK = 1;  //初始化成功
    public static final int INIT_TEST = 2;           //测试包
    public static final int FREE_VERSION = 3;    //免费版
    public static final int INVALID_LICENSE = -1;     //无效授权
    public static final int INVALID_PACKAGE = -2;      //无效包
    public static final int INVALID_APP_NAME = -3;    //无效appName
    public static final int OVERDUE_LICENSE = -4;    //过期授权
    public static final int INVALID_PERMISSION = -5;    //无效权限
    public static final int INVALID_MODEL = -6;      //无效模型
    public static final int INEFFECTIVE_LICENSE = -7;       //授权未生效
    public static final int VERSION_TOO_LOW = -8;  //SDK版本过低

    /**
     * Whether the last setCode call asked for a Toast. Each known code overwrites it; an unknown
     * code keeps the value from the previous call.
     */
    private boolean sToast  = false;
    private int code = UN_INIT;

    public int getCode() {
        return code;
    }

    /**
     * Starts with the same text that setCode uses for UN_INIT, so getMessage reads the same before
     * and after a setCode(UN_INIT) call.
     */
    private String message = "未初始化";

    public String getMessage() {
        return message;
    }

    /**
     * Source of the message text and show flag for each status. It stays FBPrompt.NativeToast
     * until setToast replaces it.
     */
    private FBPrompt  toast = FBPrompt.NativeToast;

    public  void setCode(int code) {
        // Built before the switch so every branch, the default one included, logs the native SDK
        // version in front of the message.
        String versionInfo = "version:" + HTNative.getVersion() + "  init-status:";
        this.code = code;
        // Negative codes log as errors, INIT_TEST logs as a warning, and INIT_OK, FREE_VERSION and
        // UN_INIT log as info.
        switch (code) {
            case InitInfo.INVALID_LICENSE:
                message = toast.getInvalidLic();
                sToast = toast.isShowInValidLic();
                FBLog.e("FBEffect ", versionInfo + message);
                break;
            case InitInfo.INVALID_PACKAGE:
                message = toast.getInvalidPackage();
                sToast = toast.isShowInvalidPackage();
                FBLog.e("FBEffect ", versionInfo + message);
                break;
            case InitInfo.INVALID_APP_NAME:
                message = toast.getInvalidAppName();;
                sToast = toast.isShowInvalidAppName();
                FBLog.e("FBEffect ", versionInfo + message);
                break;
            case InitInfo.OVERDUE_LICENSE:
                message = toast.getOverdueLic();
                sToast = toast.isShowOverdueLic();
                FBLog.e("FBEffect ", versionInfo + message);
                break;
            case InitInfo.INVALID_PERMISSION:
                message = toast.getInvalidType();
                sToast = toast.isShowInvalidType();
                FBLog.e("FBEffect ", versionInfo + message);
                break;
            case InitInfo.VERSION_TOO_LOW:
                message = toast.getLowVersion();
                sToast = toast.isShowLowVersion();
                FBLog.e("FBEffect ", versionInfo + message);
                break;
            case InitInfo.INVALID_MODEL:
                message = toast.getInvalidModel();
                sToast = toast.isShowInvalidModel();
                FBLog.e("FBEffect ", versionInfo + message);
                break;
            case InitInfo.INEFFECTIVE_LICENSE:
                message = toast.getInactiveLic();
                sToast = toast.isShowInactiveLic();
                FBLog.e("FBEffect ", versionInfo + message);
                break;
            case InitInfo.INIT_TEST:
                message = toast.getTest();
                sToast = toast.isShowTest();
                FBLog.w("FBEffect ", versionInfo + message);
                break;
            case InitInfo.INIT_OK:
                message = toast.getSuccess();
                sToast = toast.isShowSuccess();
                FBLog.i("FBEffect ", versionInfo + message);
                break;
            // FREE_VERSION and UN_INIT use fixed text and never show a Toast, whatever the
            // FBPrompt holds.
            case InitInfo.FREE_VERSION:
                message = "免费版密钥，如需购买，请联系商务";
                sToast = false;
                FBLog.i("FBEffect ", versionInfo + message);
                break;
            case InitInfo.UN_INIT:
                message = "未初始化";
                sToast = false;
                FBLog.i("FBEffect ", versionInfo + message);
                break;
            // An unknown code is still stored in code, but message and sToast keep their values
            // from the previous call. The old text is logged and may be shown again.
            default:
                FBLog.e("FBEffect ", versionInfo + message);
                break;
        }
        // Toast.makeText needs a thread with a Looper, so the Toast is posted to the main Looper
        // and setCode can run on a worker thread. The Runnable reads the message field only when
        // it runs, so a later setCode call made before then shows its newer text.
        if(sToast){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FBEffect.shareInstance().getContext(), message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
    public void setToast(FBPrompt toast) {
        this.toast = toast;
    }
}
