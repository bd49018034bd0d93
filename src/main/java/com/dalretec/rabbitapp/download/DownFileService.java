/*
 * onStartCommand reads the url from DownLoadUtil.instance and runs download on a new thread, which
 * stops the service for its startId whether the download worked or not. download streams the body
 * to the file and calls report each time the whole percent changes below 100. It reports 100 once,
 * after both streams have closed. A failure deletes the partial file and sends no further report.
 */
package com.dalretec.rabbitapp.download;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalretec.rabbitapp.download.utils.DownLoadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads DownLoadUtil's url to rabbit.apk in external storage, where DownLoadUtil.install looks
 * for it. Progress (0-100) goes to DownLoadUtil's listener and, as a DownLoadBean under "message",
 * to the local broadcast "message_progress".
 */
public class DownFileService extends Service {

    public interface DownloadProgressListener {
        void onProgress(int progress);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = DownLoadUtil.instance.getDownloadUrl();
        new Thread(() -> {
            download(url);
            // stopSelf(startId) stops the service only if no later start has arrived, so a second
            // start keeps the service alive for its own thread.
            stopSelf(startId);
        }, "apk-download").start();
        // The service is not restarted if the process dies mid-download.
        return START_NOT_STICKY;
    }

    private void download(String url) {
        File file = new File(Environment.getExternalStorageDirectory(), "rabbit.apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength returns -1 when the length is unknown or beyond int range, and
            // total then stays non-positive.
            long total = connection.getContentLength();
            DownLoadBean bean = new DownLoadBean();
            bean.setTotalSize(total);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // With no length given the progress stays at 0 until the end.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Reports only when the whole percent changes and holds 100 back for the final
                    // report. For example, with total 200000 and 8192-byte reads, the first read
                    // reports 4 (819200 / 200000) and the second reports 8.
                    if (progress != last && progress < 100) {
                        last = progress;
                        bean.setDownloadedSize(done);
                        report(bean, progress);
                    }
                }
                // The final size is recorded here, and 100 is reported only after the try closes
                // both streams, so the file is complete when listeners hear 100.
                bean.setDownloadedSize(done);
            }
            report(bean, 100);
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the partial file keeps DownLoadUtil.install from finding a truncated
            // rabbit.apk.
            file.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(DownLoadBean bean, int progress) {
        // The same bean goes out on every report, with its progress overwritten each time.
        bean.setProgress(progress);
        // The listener is read on each report, so one set mid-download hears the next change. It
        // is called on the download thread, not the main thread.
        DownloadProgressListener listener = DownLoadUtil.instance.getListener();
        if (listener != null) {
            listener.onProgress(progress);
        }
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("message_progress").putExtra("message", bean));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, so binding returns no interface.
        return null;
    }
}
