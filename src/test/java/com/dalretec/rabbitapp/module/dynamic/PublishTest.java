/*
 * Robolectric tests that drive the publish screens against the stub backend and then read back
 * what the stub stored. A camera shot is played by writing a few bytes into the recorder's target
 * file and returning the recorder's pending capture request with RESULT_OK. The tests lean on the
 * base class: next() builds each started activity and keeps its intent in started, and
 * forgetLastTap() must run before a second tap while the test clock stands still. Each test logs
 * in under its own phone number, so newestOnStub() reads that account's posts only.
 */
package com.dalretec.rabbitapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;


import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.rabbitapp.module.blogs.BlogDetailActivity;
import com.dalretec.rabbitapp.module.blogs.BlogMineActivity;
import com.dalretec.rabbitapp.module.blogs.BlogVideoPreviewActivity;
import com.dalretec.rabbitapp.module.mine.recordvideo.VideoRecordActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;

import app.user.ClubApi;
import cn.valtaren.xianyu.R;
import io.reactivex.android.plugins.RxAndroidPlugins;
import utils.JsonUtils;

/** Publishing posts, and the video preview. */
public class PublishTest extends PostsBackendTest {

    @Before
    public void grantTheCamera() {
        // Granted before every test, so the camera permission is already held when a recorder
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The device camera takes its shot into the recorder's file take, and the recorder goes on. */
    private static void shoot(VideoRecordActivity recorder, File take) throws Exception {
        // The bytes are written before the result is delivered, so the take exists by the time the
        // recorder goes on.
        Files.write(take.toPath(), new byte[]{1, 2, 3, 4});
        // Takes the capture request the recorder started for a result, and 297 answers it with no
        // data intent: the shot lives only in the file.
        Intent capture = shadowOf(recorder).getNextStartedActivityForResult().intent;
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, null);
    }

    private static DynamicModel newestOnStub() {
        // The first post the stub lists under "myblog" for the account logged in now, taken here
        // as the one just published.
        return ClubApi.getService().getBlogs("myblog", 0, 1).blockingGet().data.realmGet$dynamicList().get(0);
    }

    @Test
    public void picturePostUploadsEachFileThenPublishes() throws Exception {
        logIn("13900000301", true);
        // Started with no selection and no text, the picture post refuses to send and only toasts.
        PostImgDynamicActivity empty = Robolectric.buildActivity(PostImgDynamicActivity.class).setup().get();
        empty.tv_send.performClick();
        assertTrue(ShadowToast.showedToast("请输入动态内容"));

        // The posts tab's send button offers a picture or a clip; a picture goes on to the picture
        // post, selected there.
        DynamicFragment tab = openPostsTab();
        tab.getView().findViewById(R.id.btn_send).performClick();
        VideoRecordActivity recorder = next(tab.getActivity(), VideoRecordActivity.class);
        Intent offered = shadowOf(recorder).peekNextStartedActivityForResult().intent;
        // The chooser's main intent records video; its first initial intent takes a photo.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, ((Intent) offered.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) offered.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());
        // Shooting into photo, the picture branch, opens the picture post with that one picture
        // selected.
        shoot(recorder, recorder.photo);
        PostImgDynamicActivity screen = next(recorder, PostImgDynamicActivity.class);
        assertEquals(1, screen.selectedMedia.size());
        // The add tile takes one more picture.
        forgetLastTap();
        // With one picture selected, the add tile sits at position 1.
        screen.rv_pic.findViewHolderForAdapterPosition(1).itemView.performClick();
        recorder = next(screen, VideoRecordActivity.class);
        shoot(recorder, recorder.output);
        assertEquals(VideoRecordActivity.RESULT_PICTURE, shadowOf(recorder).getResultCode());
        // The recorder's result is handed back to the picture screen by hand, with the intent
        // next() recorded.
        shadowOf(screen).receiveResult(started, VideoRecordActivity.RESULT_PICTURE, null);
        assertEquals(2, screen.selectedMedia.size());
        // Back asks before discarding the post; the negative button keeps the screen open with
        // both pictures.
        screen.onBackPressed();
        assertEquals("取消后，内容将不会被保留。确定取消发布吗？", shadowOf((EasyAlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ((EasyAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        screen.et_content.setText("my day");
        forgetLastTap();
        // Send uploads each selected file first, then publishes the post with the uploaded
        // addresses.
        screen.tv_send.performClick();
        idleUntil(5, screen::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功，等待后台审核"));
        DynamicModel post = newestOnStub();
        assertEquals("my day", post.realmGet$description());
        assertEquals(2, post.realmGet$picturelist().size());
        // Picture addresses point into the stub's file store, not at the local paths.
        assertTrue(post.realmGet$picturelist().get(0).startsWith(stub.url() + "stub/file/"));

        // On an empty list the add tile offers both too, and a clip comes back as 99.
        empty.rv_pic.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The empty screen from the start of the test is still alive and can open a recorder of
        // its own.
        recorder = next(empty, VideoRecordActivity.class);
        shoot(recorder, recorder.output);
        assertEquals(VideoRecordActivity.RESULT_VIDEO, shadowOf(recorder).getResultCode());
    }

    /** A picture of the gallery's, as the picture post keeps its selection. */
    private static LocalMedia picture(File file) throws Exception {
        // The file gets content so the upload has something to read.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/jpeg");
        return media;
    }

    @Test
    public void aSendAfterAFailedUploadPublishesEveryPicture() throws Exception {
        logIn("13900000331", true);
        // Reset before the screen starts, as startMine() does, so upload results come back on the
        // main looper.
        RxAndroidPlugins.reset();
        File second = new File(RuntimeEnvironment.getApplication().getCacheDir(), "second.jpg");
        LocalMedia[] selection = {picture(new File(second.getParent(), "first.jpg")), picture(second)};
        // The selection is stored as JSON under SELECT_PIC; the screen started with type 1 then
        // shows those two pictures.
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.SELECT_PIC, JsonUtils.toJson(Arrays.asList(selection)));
        PostImgDynamicActivity screen = Robolectric.buildActivity(PostImgDynamicActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        screen.et_content.setText("two");

        // The second picture can't be read: its upload fails, and the retry is declined.
        second.delete();
        // With the second file gone its upload fails, and the screen asks whether to retry; the
        // negative button declines.
        screen.tv_send.performClick();
        idleUntil(5, () -> ShadowDialog.getLatestDialog() instanceof EasyAlertDialog);
        ((EasyAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The file is written again, so the second send can upload it.
        picture(second);
        forgetLastTap();
        screen.tv_send.performClick();
        idleUntil(5, screen::isFinishing);
        // The stub holds both pictures, not only the one that failed before.
        assertEquals(2, newestOnStub().realmGet$picturelist().size());
    }

    @Test
    public void recordedVideoIsPublishedWithItsCaption() throws Exception {
        logIn("13900000311", true);
        // Started without extras, the video post closes at once.
        assertTrue(Robolectric.buildActivity(PostVideoDynamicActivity.class, new Intent()).setup().get().isFinishing());

        DynamicFragment tab = openPostsTab();
        tab.getView().findViewById(R.id.btn_send).performClick();
        VideoRecordActivity recorder = next(tab.getActivity(), VideoRecordActivity.class);
        // The metadata retriever shadow gets a frame for the recorder's output, at time 1, so the
        // screen has a picture to take from the clip.
        ShadowMediaMetadataRetriever.addFrame(recorder.output.getAbsolutePath(), 1,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shoot(recorder, recorder.output);
        PostVideoDynamicActivity screen = next(recorder, PostVideoDynamicActivity.class);
        screen.editText.setText("my video");
        screen.sendButton.performClick();
        // Both the clip and its picture are uploaded before the post is published, so the wait is
        // longer here.
        idleUntil(10, screen::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功，等待后台审核"));
        DynamicModel post = newestOnStub();
        assertEquals("my video", post.realmGet$description());
        assertTrue(post.realmGet$video_url().startsWith(stub.url() + "stub/file/"));
        // The video post carries one picture next to its video address.
        assertEquals(1, post.realmGet$picturelist().size());
    }

    @Test
    public void videoPreviewPlaysThePostsVideoAndPausesOnATap() throws Exception {
        logIn("13900000321", true);
        post("clip", "http://p/c.jpg", "http://p/clip.mp4", 0);
        BlogMineActivity mine = startMine();
        idleUntil(5, () -> mine.fragment.blogAdapter.getData().size() == 1);
        // One more idle after the data arrives, so the list's rows are laid out before one is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        forgetLastTap();
        mine.fragment.rv_list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(5, () -> shadowOf(mine).peekNextStartedActivity() != null);
        BlogDetailActivity blog = next(mine, BlogDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The first item of the post's info list opens the video preview, passing the video
        // address as "data".
        blog.infoView.rv_list.findViewHolderForAdapterPosition(0).itemView.performClick();
        BlogVideoPreviewActivity preview = next(blog, BlogVideoPreviewActivity.class);
        assertEquals("http://p/clip.mp4", started.getStringExtra("data"));
        // While the clip plays the play icon is hidden; a tap pauses and shows it, a second tap
        // hides it again.
        assertEquals(View.GONE, preview.iv_play.getVisibility());
        preview.videoView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, preview.iv_play.getVisibility());
        preview.videoView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, preview.iv_play.getVisibility());
    }
}
