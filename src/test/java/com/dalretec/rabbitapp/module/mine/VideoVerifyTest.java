/*
 * Tests the video verification flow reached from the mine tab's "face_auth" row. The record helper
 * taps the start button on RealVerifyAct and checks the camera request VideoRecordActivity makes.
 * It then writes bytes to the recorder's output file and returns RESULT_OK, which lands on
 * VideoAuthPlayActivity. The tests cancel or confirm on that review screen and check that the clip
 * file is removed, the profile field the backend holds, and which screen follows.
 */
package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.module.face.RealVerifyAct;
import com.dalretec.rabbitapp.module.live.NameAuthActivity;
import com.dalretec.rabbitapp.module.mine.recordvideo.VideoAuthPlayActivity;
import com.dalretec.rabbitapp.module.mine.recordvideo.VideoRecordActivity;

import app.navigation.IntentNavigator;
import app.user.UserRepository;
import io.reactivex.observers.TestObserver;

public class VideoVerifyTest extends MineScreenTest {

    /** Records a clip on the verify screen: the camera writes it where the recorder asked. */
    private static VideoAuthPlayActivity record(RealVerifyAct verify) throws Exception {
        tap(find(verify.getWindow().getDecorView(), "开始录制"));
        VideoRecordActivity recorder = next(VideoRecordActivity.class);
        // No camera runs; the shadow only records the intent the recorder started for a result,
        // and the test plays the camera's part.
        ShadowActivity.IntentForResult camera = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // The duration limit passed to the camera must equal RealVerifyAct.MAX_DURATION; the
        // default of 0 would mean the extra was missing.
        assertEquals(RealVerifyAct.MAX_DURATION, camera.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // The file is written where the recorder asked before the result is delivered, so the
        // review screen gets a path that exists.
        Files.write(recorder.output.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The camera's own request intent is handed back as the result data with RESULT_OK.
        shadowOf(recorder).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return next(VideoAuthPlayActivity.class);
    }

    @Test
    public void verificationClipIsRecordedReviewedAndSent() throws Exception {
        MineFragment mine = startOnMineTab("13800000091");
        tapRow(mine.getView(), "face_auth");
        RealVerifyAct verify = next(RealVerifyAct.class);

        // cancel drops the clip and goes back to the verify screen
        VideoAuthPlayActivity review = record(verify);
        File clip = new File(review.videoPath);
        assertTrue(clip.exists());
        tap(review.cancelButton);
        // Cancelling deletes the clip file from disk.
        assertFalse(clip.exists());
        // Cancel opens a new RealVerifyAct; the next recording starts from that instance.
        verify = next(RealVerifyAct.class);

        review = record(verify);
        clip = new File(review.videoPath);
        tap(review.confirmButton);
        waitForToast(review.getString(cn.valtaren.xianyu.R.string.upload_success_and_wait_for_verify));
        assertTrue(review.isFinishing());
        // Confirming uploads the clip, deletes the local file and finishes the review screen; the
        // backend's profile then holds 2 in video_verified.
        assertFalse(clip.exists());
        assertEquals(2, stub.profile(login.realmGet$userid()).get("video_verified").getAsInt());

        // once applied, the verify screen is not offered again
        TestObserver<UserInfo> user = UserRepository.fetchAndSaveUser(login.realmGet$userid()).test();
        idleUntil(10, () -> user.valueCount() > 0);
        review = record(verify);
        tap(review.cancelButton);
        // With that state stored, cancelling on the review screen now shows this toast.
        assertEquals("您已申请过认证", toast());
    }

    /** A clip recorded with name_auth (no screen asks for it yet) goes on to the name check once sent. */
    @Test
    public void aClipForTheNameCheckOpensItOnceSent() throws Exception {
        MineFragment mine = startOnMineTab("13800000092");
        File clip = File.createTempFile("verify", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Opens the review screen directly, with true as the last argument to mark the clip for
        // the name check, as the test's comment describes.
        IntentNavigator.openVideoAuthPlay(mine.getActivity(), clip.getAbsolutePath(), true);
        VideoAuthPlayActivity review = next(VideoAuthPlayActivity.class);
        tap(review.confirmButton);
        waitForToast(review.getString(cn.valtaren.xianyu.R.string.upload_success_and_wait_for_verify));
        // After the upload toast, NameAuthActivity must be the next screen started.
        next(NameAuthActivity.class);
        assertTrue(review.isFinishing());
    }
}
