package com.netease.nim.nertc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.CallTest;

import java.util.Arrays;

import org.junit.Test;

/** A woman taking a video call is face-checked; no face gets her a warning and tells the caller. */
public class FaceCheckTest extends CallTest {

    @Test
    public void theCalleesFramesAreCheckedAndAHiddenFaceIsWarnedAndReported() throws Exception {
        Peer bobo = new Peer("13900000501", "Bobo", false);
        startAs("13800000501", "face_analyze", "1");
        grantCallPermissions();

        // Video on: the frame after second 1 and after second 10 go to the check (here the
        // platform's JPEG encoder draws no pixels, so the server sees no face in either).
        NertcCallActivity first = answer(bobo);
        NERtcEx.getInstance().deliverFrame(frame());
        callFor(first, 1);
        NERtcEx.getInstance().deliverFrame(frame());
        idleUntil(10, () -> stub.faceChecks().size() == 1);
        callFor(first, 10);
        NERtcEx.getInstance().deliverFrame(frame());
        idleUntil(10, () -> stub.faceChecks().size() == 2);
        assertEquals(Arrays.asList(me + ":false", me + ":false"), stub.faceChecks());
        bobo.signal(me, "hangup", first.getCallConfig().channelId);
        idleUntil(10, first::isFinishing);
        next(AvEndCallActivity.class);

        // Video off: three checks warn her, six tell the caller; his notice ends the call.
        NertcCallActivity second = answer(bobo);
        tap(((NertcVideoView) second.flContent.getChildAt(0)).btnCloseCamera);
        callFor(second, 20);
        assertNotNull(find(second.flContent, "违规提示"));
        callFor(second, 50);
        assertEquals("对方未露脸，可提醒对方开启视频", bobo.await("cmd", "face_check").get("msg").getAsString());
        bobo.notify(me, "{\"cmd\":\"face_check\",\"msg\":\"请开启视频\"}");
        idleUntil(10, () -> find(second.flContent, "请开启视频") != null);
        tap(find(second.flContent, "关闭视频"));
        idleUntil(10, second::isFinishing);
        assertTrue(stub.callRecords().stream().anyMatch(record -> record.has("status") && "no_income".equals(record.get("status").getAsString())));
    }

    /** Bobo calls; the app's user answers. */
    private NertcCallActivity answer(Peer bobo) throws InterruptedException {
        bobo.call(me);
        NertcCallActivity screen = callScreen();
        tap(((NertcVideoPreView) screen.flPre.getChildAt(0)).receive);
        idleUntil(10, () -> screen.flContent.getChildAt(0) instanceof NertcVideoView);
        return screen;
    }

    /** A camera frame (I420) with light and dark in it. */
    private static NERtcVideoFrame frame() {
        NERtcVideoFrame frame = new NERtcVideoFrame();
        frame.width = 16;
        frame.height = 16;
        frame.data = new byte[16 * 16 * 3 / 2];
        Arrays.fill(frame.data, (byte) 128);
        for (int i = 0; i < 256; i++) {
            frame.data[i] = (byte) (i % 16 * 16);
        }
        return frame;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
