package com.valtaren.xianyu.module;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valtaren.modellib.api.FileDownloader;
import com.valtaren.modellib.api.UserManager;
import com.valtaren.modellib.common.ServerConnection;
import com.valtaren.modellib.data.model.BaseResp2;
import com.valtaren.modellib.data.model.CurrentUser;
import com.valtaren.modellib.data.model.TPUserInfo;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.net.NetConfig;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;

public class StartActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //close this this start activity
        if (!isTaskRoot()) {
            finish();
            return;
        }

        //去除title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        ImageView iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_bg.setImageResource(R.mipmap.bg_launch);

    }

    @Override
    protected void onResume() {
        super.onResume();
        NetConfig.setDebug(false);
        NetConfig.baseUrl = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.URL_DM, NetConfig.baseUrl);

        new ServerConnection().connect();

        FileDownloader.fetchCurrentUser().a(new ApiCallback<CurrentUser>() {
            @Override
            public void onError(String msg) {
                FileDownloader.fetchCurrentUser().a(new ApiCallback<CurrentUser>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }
        });


        countDownTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }

    CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            BaseResp2 baseResp2 = UserManager.getLoginResp();
            UserInfo loginUser = UserManager.getUserInfo();

            if (loginUser != null) {
                if (loginUser.getNeedCompleteInfo() == 1) {
                    AppNavigator.toCompleteInfo((Activity) StartActivity.this, (TPUserInfo) null);
                } else {
                    AppNavigator.toMain(StartActivity.this);
                }
            } else if (baseResp2 != null && baseResp2.getNeedCompleteInfo() == 1) {
                AppNavigator.toCompleteInfo((Activity) StartActivity.this, (TPUserInfo) null);
            } else {
                AppNavigator.toLogin(StartActivity.this);
            }
            finish();
        }
    };
}
