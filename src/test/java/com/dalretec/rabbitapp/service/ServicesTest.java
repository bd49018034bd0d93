package com.dalretec.rabbitapp.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.dalretec.apppublicmodule.module.mine.PayScreensTest;
import com.dalretec.rabbitapp.module.MainActivity;

import cn.valtaren.xianyu.R;

/**
 * The IM log upload sends the log files to the backend, and the app's events reach the
 * reporter's callback.
 */
public class ServicesTest extends PayScreensTest {

    @Test
    public void logsGoUpAndEventsReachTheReporter() throws Exception {
        MainActivity main = startLoggedIn("13800000156");
        Application app = RuntimeEnvironment.getApplication();

        uploadLogs(app);
        assertTrue(toasted("未获取到日志文件"));

        File log = new File(NimLogUploadService.logDir, "nim_sdk.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "login ok\n".getBytes(StandardCharsets.UTF_8));
        uploadLogs(app);
        assertTrue(toasted("日志上传成功"));
        try (InputStream kept = new URL(stub.url() + "stub/file/0").openStream()) {
            assertArrayEquals(Files.readAllBytes(log.toPath()), kept.readAllBytes());
        }

        // The reporter hands the events on to its callback, the debug log, twenty at a time.
        for (int i = 0; i < 20; i++) {
            tap(main.findViewById(R.id.btn_search));
        }
        String reported = ShadowLog.getLogsForTag("Report").stream().map(entry -> entry.msg).collect(Collectors.joining("\n"));
        assertTrue(reported.contains("event=SearchBtn_Click"));
        assertTrue(reported.contains("page=MainActivity"));
    }

    /** Starts the upload as NimLogUploadService.startLogUpload asks, and runs the service. */
    private static void uploadLogs(Application app) {
        NimLogUploadService.startLogUpload(app);
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(NimLogUploadService.class, upload).create().startCommand(0, 1);
    }
}
