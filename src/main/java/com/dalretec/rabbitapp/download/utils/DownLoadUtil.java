package com.dalretec.rabbitapp.download.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.dalretec.rabbitapp.download.DownFileService;

import java.io.File;

public enum DownLoadUtil {

    instance;

    private String downloadUrl;

    private DownFileService.DownloadProgressListener listener;

    public void download(Context context, String downloadUrl) {
        this.downloadUrl = downloadUrl;
        Intent intent = new Intent(context, DownFileService.class);
        context.startService(intent);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public DownFileService.DownloadProgressListener getListener() {
        return listener;
    }

    public DownLoadUtil setListener(DownFileService.DownloadProgressListener listener) {
        this.listener = listener;
        return instance;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress");
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public void install(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), "rabbit.apk");
        if (file == null) {
            Toast.makeText(context, "获取应用路径失败，请手动安装", Toast.LENGTH_SHORT).show();
            return;
        }
        if (file.exists()) {
            openFile(file, context);
        } else {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    //打开文件
    public void openFile(File file, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        } else {
            intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    public String getMimeType(File file) {
        String name = file.getName();
        String suffix = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }
}
