/*
 * Splash screen that chooses the next screen from stored login and user records, optionally starts
 * third-party SDKs, and then navigates after a two-second countdown. onCreate first rejects
 * launches that are not the task root or that the emulator check flags. It then calls
 * resolveStartRoute, which sets startRoute and may finish the activity early. If the activity is
 * still running, it starts the timer, whose onFinish calls navigateNext to open login,
 * complete-info, main or the teenager-mode screen. onDestroy cancels the timer so navigation
 * cannot fire after the activity is gone.
 */
package com.dalretec.rabbitapp.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import AppContext.AppContextHolder;

import app.navigation.IntentNavigator;
import app.net.response.SimpleSingleObserver;
import app.user.ConfigRepository;
import app.user.UserRepository;

import cn.valtaren.xianyu.R;

import com.jverifylib.JVerifyUtil;
import com.netease.nim.rabbit.AvCallActivity;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.util.emulator.EmulatorCheckUtil;
import com.pingan.baselibs.base.BaseApplication;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ResultCallback;
import com.dalretec.rabbitapp.nim.NimManager;
import com.tencent.bugly.crashreport.CrashReport;

import channel.ChannelUtils;
import common.VerifyCodeManager;

import logging.Logger;

import reporting.ChannelReporter;
import reporting.InstallInfo;

import stack.ActivityStack;

import utils.AppUtils;
import utils.InstallIdentity;

/**
 * 启动页：初始化第三方 SDK，路由到主页/登录页。
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Written by resolveStartRoute and read later by navigateNext when the timer finishes.
     */
    public int startRoute = 0; // 0:登录 1:完善信息 2:主页

    public long startTime; // 启动页展示起点（毫秒）
    /**
     * Counts 2000 ms in 1000 ms ticks; ticks do nothing, so navigation happens once, after two
     * seconds.
     */
    public CountDownTimer splashTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {}

        @Override
        public void onFinish() {
            navigateNext();
        }
    };

    // --- Android lifecycle ---

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the shared context only if none exists, so an earlier value is kept.
        if (ContextUtils.getContext() == null) {
            ContextUtils.setContext(this);
        }
        // The emulator check is called with the argument 3 as given.
        if (!isTaskRoot() || EmulatorCheckUtil.getSingleInstance().checkIsRunningInEmulator(this, 3)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_start);

        resolveStartRoute();
        // resolveStartRoute finishes the activity when a call screen is on top; the timer is then
        // never started.
        if (isFinishing()) {
            return;
        }

        startTime = System.currentTimeMillis();
        splashTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Without this, the pending timer could run navigateNext on a destroyed activity.
        splashTimer.cancel();
        super.onDestroy();
    }

    /**
     * The config load result is ignored and its errors are swallowed. The crash reporter receives
     * the Application from AppContextHolder rather than this activity. Channel reporting with
     * device and Android ids runs only for the "yyb" channel.
     */
    public final void initSdks() {
        ConfigRepository.getInstance().loadInitConfig(new SimpleSingleObserver<InitConfig>() {
            @Override
            public void onError(String msg) { }
        });
        AppUtils.init(this);
        JVerifyUtil.init(this);
        initCrashReport(AppContextHolder.getApplication());

        Logger.setEnabled(true);
        NimManager.startNimSdk(this);

        BaseApplication.getInstance().init();
        // Calling equalsIgnoreCase on the literal stays safe if getChannel returns null.
        if ("yyb".equalsIgnoreCase(ChannelUtils.getChannel())) {
            ChannelReporter.init(this, new InstallInfo.Builder()
                    .setDeviceId(InstallIdentity.getDeviceId(this))
                    .setAndroidId(InstallIdentity.getAndroidId(this))
                    .build());
        }
        VerifyCodeManager.getInstance().init(this);
    }

    /**
     * In teenager mode, routes 1 and 2 open the teenager-mode screen with the route number and
     * return without finishing. Every other path finishes, including a route value outside 0 to 2,
     * which opens nothing.
     */
    public void navigateNext() {
        boolean isTeen = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false);
        switch (startRoute) {
            case 1:
                if (isTeen) {
                    IntentNavigator.openTeenagerModeClose(StartActivity.this, 1, null);
                    return;
                } else {
                    IntentNavigator.openCompleteInfo(StartActivity.this, null);
                }
                break;
            case 2:
                if (isTeen) {
                    IntentNavigator.openTeenagerModeClose(StartActivity.this, 2, null);
                    return;
                } else {
                    IntentNavigator.openMain(StartActivity.this);
                }
                break;
            case 0:
                IntentNavigator.openTpLoginClear(StartActivity.this);
                break;
        }
        finish();
    }

    /** 计算用户应跳转的页面。0:登录 1:完善信息 2:主页 */
    public void resolveStartRoute() {
        // The stored URL defaults to the current baseUrl, so a missing key keeps it; a stored
        // empty string is ignored.
        String api = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.URL_DM, ResultCallback.baseUrl);
        if (!TextUtils.isEmpty(api)) ResultCallback.baseUrl = api;

        UserInfo userInfo = UserRepository.getCurrentUser();
        LoginInfo loginInfo = UserRepository.getCurrentLoginInfo();
        boolean agreed = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);

        // Without login info the route is login, and any leftover user record is cleared; SDKs are
        // not started.
        if (loginInfo == null) {
            startRoute = 0;
            if (userInfo != null) UserRepository.clearUser();
            return;
        } else if (userInfo != null) {
            if (userInfo.realmGet$setinfo() == 1) {
                startRoute = 1;
            } else {
                // If a live AvCallActivity is on top of the stack, the splash closes without
                // routing so the call screen stays in front.
                Activity stackTop = ActivityStack.getInstance().currentActivity();
                if (stackTop != null && !stackTop.isFinishing() && stackTop instanceof AvCallActivity) {
                    finish();
                    return;
                }
                startRoute = 2;
            }
        } else {
            if (loginInfo.realmGet$setinfo() == 1) {
                startRoute = 1;
            } else {
                // Login info with no user record and setinfo not equal to 1 resets the agreement
                // flag, routes to login and skips SDK start.
                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
                startRoute = 0;
                return;
            }
        }

        // agreed was read before any reset, and this line is only reached for routes 1 and 2.
        if (agreed) initSdks();
    }

    public static void initCrashReport(Application application) {
        String packageName = application.getPackageName();
        String processName = AppUtils.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // Crash upload is on when this is the main process (process name equals package name) or
        // the name can't be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(ChannelUtils.getChannel());
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
    }

}
