/*
 * Sets up the application process. initSdk registers OPPO-family push and an ExoPlayer-based video
 * player. onCreate configures networking, storage, chat, channel and third-party SDKs in every
 * process, then, only in the main process, installs a main-thread handler that turns dispatched
 * messages into toasts, dialogs or a logout. It also installs an HTTP response cache and tracks
 * screen state in StatusManager, first by querying PowerManager and then through a broadcast
 * receiver. Error dialogs for message code 202 are built by showErrorDialog from an
 * ErrorButtonInfo payload.
 */
package com.dalretec.rabbitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.ReportConfig;
import analytics.Reporter;

import appcontext.RestSetup;

import channel.ChannelUtils;
import apphelper.StatusManager;

import callback.ReportCallback;

import channel.YybInitializer;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyCollectControl;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.pingan.baselibs.base.BaseApplication;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.apppublicmodule.widget.HintDialog;
import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.rabbitapp.dialog.ErrorCode207Dialog;
import com.dalretec.rabbitapp.nim.NimManager;

import goods.OpenGoodsDialogs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import logging.Logger;

import app.navigation.NavigationBridge;

import app.net.response.MessageDispatcher;

import pushconfig.Keys;

import app.bridge.ExpressionParser;
import router.ServiceProvider;

import app.session.LoginSession;

import stack.ActivityStack;

import storage.RealmManager;

import utils.AppUtils;
import utils.ToastUtils2;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class RabbitApplication extends BaseApplication {

    /**
     * Created and registered by registerScreenStateReceiver at the end of onCreate's main-process
     * path, so it stays null in secondary processes.
     */
    public ScreenStateReceiver screenStateReceiver;

    /**
     * 注册oppo token
     */
    public void registerPush() {
        // Registration is skipped where the Heytap push service is unavailable, so no callback
        // fires on those devices.
        if (!HeytapPushManager.isSupportPush(this)) {
            return;
        }
        HeytapPushManager.register(this, Keys.APP_ID, Keys.APP_KEY, new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerID, String appKey, String serialNumber) {
                // A response code of 0 means success, and the register ID is stored as the device
                // token for later reads through PropertiesUtil; any other code is only logged and
                // leaves the stored token as it was.
                if (0 == responseCode) {
                    //OPPO推送申请成功
                    PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.DEVICE_TOKEN, registerID);

                } else {
                    //OPPO推送申请失败
                    Logger.e("注册失败 code=" + responseCode);
                }
            }

            // The remaining callbacks have empty bodies, so unregister, push time, status and
            // error results are ignored.
            @Override
            public void onUnRegister(int responseCode, String packageName, String extra) {

            }

            @Override
            public void onSetPushTime(int responseCode, String pushTime) {

            }

            @Override
            public void onGetPushStatus(int responseCode, int status) {

            }

            @Override
            public void onGetNotificationStatus(int responseCode, int status) {

            }

            @Override
            public void onError(int errorCode, String message, String packageName, String extra) {

            }
        });
    }

    @Override
    public void initSdk() {
        super.initSdk();

        // The brand is lower-cased before matching, so "OPPO" or "OnePlus" both register push,
        // while other brands never call registerPush.
        if (Build.BRAND.toLowerCase().contains("oppo") || Build.BRAND.toLowerCase().contains("oneplus")) {
            registerPush();
        }

        // Every VideoViewManager video view gets its player from the ExoPlayer factory.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        try {
            Class<?> clazz = Class.forName("android.net.wifi.WifiInfo");
            Field translateSSID = clazz.getDeclaredField("mSSID");
            translateSSID.setAccessible(true);
            Field translateBSSID = clazz.getDeclaredField("mBSSID");
            translateBSSID.setAccessible(true);
        } catch (Throwable e) {
        }

        try {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Field field = manager.getClass().getDeclaredField("sNetworkCallback");
            field.setAccessible(true);
            field.set(manager, null);
        } catch (Throwable e) {
        }

        // 初始化
        RestSetup.init(this);
        RealmManager.initRealm(this);
        NimManager.configureNim(this);

        // The channel is compared case-insensitively, so only builds whose channel is "yyb" run
        // YybInitializer.
        if ( "yyb".equalsIgnoreCase(ChannelUtils.getChannel()) ) {
            YybInitializer.configure(this);
        }

        HeytapPushManager.init(this, false);

        // Auto wakeup and collection authorization are turned off, and the verification SDK is
        // told not to collect MAC, IMEI or cell data. These steps come before the process check,
        // so they run in every process.
        JCollectionAuth.enableAutoWakeup(this, false);
        JCollectionAuth.setAuth(this, false);

        //初始化定制化SDK功能
        JVerifyCollectControl.Builder builder = new JVerifyCollectControl.Builder();
        builder.mac(false);
        builder.imei(false);
        builder.cell(false);
        JVerificationInterface.setCollectControl(this, builder.build());
        JVerificationInterface.setSecureControl(this, false);

        // Only the main process, whose name equals the package name, continues past this point; a
        // secondary process returns with no navigation bridge, message handler, reporter, HTTP
        // cache or screen receiver. A null process name is treated as the main process.
        String mainProcessName = getPackageName();
        String currentProcessName = AppUtils.getProcessName(android.os.Process.myPid());
        if (currentProcessName != null && !currentProcessName.equals(mainProcessName)) {
            return;
        }


        ServiceProvider.register(new NavigationBridge());

        // 消息处理
        MessageDispatcher.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The handler is bound to the main looper, so toasts and dialogs run on the UI
                // thread whichever thread posts the message.
                if (msg == null) {
                    return;
                }
                int what = msg.what;
                Activity topActivity = ActivityStack.getInstance().currentActivity();
                // A message is dropped when it has no payload or no live top activity.
                if (msg.obj == null || topActivity == null || topActivity.isFinishing()) {
                    return;
                }
                // Dispatch is by msg.what. 200 shows obj as a plain toast and 201 as a warning
                // toast, so obj must be a String. 207 and 202 expect ErrorDialogInfo and
                // ErrorButtonInfo payloads, 303 logs out, and unknown codes are ignored.
                switch (what) {
                    case 200:
                        ToastUtils2.show((String) msg.obj);
                        break;
                    case 201:
                        ToastUtils2.showWarning((String) msg.obj);
                        break;
                    case 207:
                        // A 207 payload whose status is "new_open_goods" opens the goods dialogs
                        // instead. Otherwise ErrorCode207Dialog is shown through the support
                        // fragment manager, which requires the top activity to be a
                        // FragmentActivity, or the cast throws.
                        if ("new_open_goods".equals(((ErrorDialogInfo) msg.obj).status)) {
                            new OpenGoodsDialogs().open(topActivity);
                        } else {
                            new ErrorCode207Dialog().setInfo((ErrorDialogInfo) msg.obj)
                                    .show(((FragmentActivity) topActivity).getSupportFragmentManager(), null);
                        }
                        break;
                    case 202:
                        handleDialogMessage(RabbitApplication.this, topActivity, msg);
                        break;
                    case 303:
                        LoginSession.logout(0);
                        break;
                }
            }
        });

        // init reporter
        if (!Reporter.isInitialized()) {
            // Initialization is skipped when Reporter already reports itself initialized.
            Reporter.init(new ReportCallback(this), new ReportConfig.ConfigBuilder().build());
        }

        try {
            File httpCacheDir = new File(getCacheDir(), "http");
            // 128 * 1024 * 1024 = 134,217,728 bytes, which fits in int before being widened to
            // long.
            long httpCacheSize = 128 * 1024 * 1024; // 128 MB
            // If install throws IOException, the exception is swallowed and requests run without a
            // response cache.
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
        }

        registerScreenStateReceiver();
    }

    public final void registerScreenStateReceiver() {
        // The current state is recorded before the receiver is registered, so StatusManager holds
        // a value even before the first broadcast arrives.
        syncScreenState();
        screenStateReceiver = new ScreenStateReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // RECEIVER_EXPORTED exists only from API 33, so earlier versions use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenStateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(screenStateReceiver, filter);
        }

    }

    public final void syncScreenState() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();
        StatusManager.getInstance().setScreenState(isScreenOn);
    }


    /**
     * Static entry point used by the handler's 202 case; it forwards to the instance method on the
     * given application.
     */
    public static void handleDialogMessage(RabbitApplication application, Activity topActivity, Message msg) {
        application.showErrorDialog(topActivity, msg);
    }

    public final void showErrorDialog(Activity activity, Message message) {
        // The cast requires obj to be an ErrorButtonInfo, and a null payload returns without
        // showing anything.
        ErrorButtonInfo errorButtonInfo = (ErrorButtonInfo) message.obj;
        if (null == errorButtonInfo) {
            return;
        }
        try {
            // A dialog is shown only when the info carries a button, because the button's text
            // labels the option and its tag is handed to the parser.
            if (errorButtonInfo == new ErrorButtonInfo() || null == errorButtonInfo.button) {
                return;
            }
            HintDialog hintDialog = new HintDialog(activity);
            hintDialog.setContent(errorButtonInfo.content).setOption(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On an option click, the button tag goes to the registered ExpressionParser
                    // for URL interception when one exists, and the dialog is dismissed either
                    // way.
                    ExpressionParser extParser = ServiceProvider.getParser();
                    if (extParser != null) {
                        extParser.handleUrlIntercept(activity, errorButtonInfo.button.realmGet$tag());
                    }
                    hintDialog.dismissDialog();
                }
            }, errorButtonInfo.button.realmGet$text())
                    .setDismiss(new View.OnClickListener() {
                        // The second button is fixed to "确定" and only dismisses the dialog.
                        @Override
                        public void onClick(View v) {
                            hintDialog.dismissDialog();
                        }
                    }, "确定")
                    .show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is logged and swallowed, so the
            // handler keeps running.
            Log.e("showErrorDialog", "RabbitApplication showErrorDialog fail");
        }
    }

    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_USER_PRESENT records true. SCREEN_ON and SCREEN_OFF both record false,
            // so the state turns true only once the device is unlocked.
            boolean isScreenOn = Intent.ACTION_USER_PRESENT.equals(intent.getAction());
            StatusManager.getInstance().setScreenState(isScreenOn);
        }
    }
}
