/*
 * Initializes app-wide services when the process starts. Multidex is installed before the base
 * context is used. onCreate then sets up the base libraries, the data manager, the wx, qq and NIM
 * managers and ffmpeg in every process that runs it. The public module is set up only in the main
 * process, and a global listener sends 303 server responses through AppRouter.
 */
package com.valtaren.xianyu;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.d;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.github.hiteshsondhi88.libffmpeg.j;
import com.valtaren.apppublicmodule.core.PublicModule;
import com.valtaren.modellib.net.response.ResponseCodeManager;
import com.valtaren.xianyu.nim.NimManager;
import com.pingan.baselibs.BaseLibs;
import com.pingan.baselibs.utils.ProcessUtil;


/**
 * 全局环境初始化
 */
public class RabbitApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during the
        // initialization below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseLibs.init(this);

        com.valtaren.modellib.data.manager.DataManager.init(this);

        com.valtaren.xianyu.thirdparty.wx.WxManager.init(this);
        com.valtaren.xianyu.thirdparty.qq.QqManager.init(this);
        NimManager.init(this);
        //初始化ffmpeg
        initFfmpeg(this);

        String packageName = getPackageName();
        String processName = ProcessUtil.getProcessName(Process.myPid());
        // onCreate runs once per process. This check limits the public module to the process named
        // after the package, or to any process whose name could not be read.
        if (processName == null || processName.equals(packageName)) {
            PublicModule.init(new PublicModuleDelegate());
        }

        //拦截处理服务器返回的303状态码
        ResponseCodeManager.setListener(new ResponseCodeManager.Listener() {
            @Override
            public boolean onResponseCode(int code) {
                switch (code) {
                    // Only 303 is consumed: it navigates with 0 and returns true. Every other code
                    // returns false.
                    case 303:
                        AppRouter.navigate(RabbitApplication.this, 0);
                        return true;
                }
                return false;
            }
        });
    }

    private void initFfmpeg(Context context) {
        // Only FFmpegNotSupportedException is caught; its stack trace is printed and startup
        // continues.
        try {
            d.T(context).a(new j() {
                @Override
                public void gH() {
                    Log.e("initFFmpegBinary", "init fail");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();

        }
    }
}
