/*
 * Background service that uploads log files from one external directory, acting as the view for
 * LogUploadPresenter. startLogUpload starts it, and onCreate attaches the presenter and makes a
 * main-thread handler before any intent is handled. onHandleIntent then hands the directory to the
 * presenter, which answers through the FileUploadView callbacks below. When files are found, their
 * upload starts; a tip, no files or a successful upload each shows a toast and stops the service.
 */
package com.dalretec.rabbitapp.service;

import AppContext.AppContextHolder;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dalretec.rabbitapp.mvp.presenter.LogUploadPresenter;

import java.io.File;

import rabbit.ui.callback.FileUploadView;

import utils.ToastUtils2;
import util.PathUtils;

/**
 * 上传 nim 日志文件的服务
 */
public class NimLogUploadService extends IntentService implements FileUploadView {
    /**
     * Built once when the class loads, from the app context in AppContextHolder; the result is the
     * external path joined with nim/log/, as in ext/nim/log/.
     */
    public static final String logDir = String.format("%s/%s", PathUtils.getExternalPath(AppContextHolder.getInstance().getApplicationContext()), "nim/log/");
    public LogUploadPresenter presenter;
    public Handler mainHandler;

    public NimLogUploadService() {
        super("LogUpLoad");
    }

    public static void startLogUpload(Context context) {
        Intent intent = new Intent(context, NimLogUploadService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new LogUploadPresenter();
        presenter.attachView(this);
        // Toasts must be shown on the main thread, while callbacks may come from the worker thread
        // that runs onHandleIntent, so showMessage posts through this handler.
        mainHandler=new Handler(Looper.getMainLooper());
    }

    public final void showMessage(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils2.show(msg);
            }
        });
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Runs on the IntentService worker thread, after onCreate has attached the presenter.
        presenter.uploadLogs(logDir);
    }

    @Override
    public void onTipMsg(String msg) {
        showMessage(msg);
        stopSelf();
    }

    @Override
    public void onNoLogFiles() {
        showMessage("未获取到日志文件");
        stopSelf();
    }

    @Override
    public void onFilesSelected(File[] files) {
        showMessage("开始上传日志文件，请勿重复点击");
        // No stopSelf here, so stopping is left to the callback that ends the upload.
        presenter.uploadFiles(files);
    }

    @Override
    public void onUploadSuccess() {
        showMessage("日志上传成功");
        stopSelf();
    }
}
