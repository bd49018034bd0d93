/*
 * Walks the greeting settings screen, reached from a mine row, through its three tabs: text, audio
 * and image. Each tab is a SetSayHelloListFragment found by its type. For each kind, an entry is
 * added through the screen's own flow, the adapter is awaited, and a refresh from the stub shows
 * the server kept it. Recording and picking run in other activities, so the test builds or
 * intercepts them itself and hands their results back with receiveResult. Each tab is selected
 * before page() looks up its fragment.
 */
package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.rabbitapp.module.face.RealVerifyAct;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.rabbit.common_words.AddAudioWordActivity;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.msg.MessagesTest;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import cn.valtaren.xianyu.R;

public class SetSayHelloActivityTest extends MessagesTest {

    @Test
    public void greetingsOfEachKindAreAddedListedAndDeleted() throws Exception {
        MainActivity main = (MainActivity) startMain("13800000141");
        View row = mineRow(main, "auto_say_hello");
        // The row shows its guide once.
        idleUntil(5, () -> PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, false));
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, false));
        row.performClick();
        SetSayHelloActivity screen = (SetSayHelloActivity) next(main);
        // There is one tab for each kind of greeting.
        assertEquals(3, screen.tabLayout.getTabCount());

        // Text: the dialog's text goes to the stub, and a refresh reads it back.
        SetSayHelloListFragment text = page(screen, "text");
        // Waiting for the first load to end means the later size checks count only what this test
        // adds.
        idleUntil(10, () -> !text.refreshLayout.isRefreshing());
        text.getView().findViewById(R.id.btn_add).performClick();
        // The dialog fragment builds its Dialog only after its transaction runs, so the window is
        // read once getDialog is non-null.
        idleUntil(5, () -> text.addTextDialog.getDialog() != null);
        View dialog = text.addTextDialog.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("你好，交个朋友");
        dialog.findViewById(R.id.btn_ok).performClick();
        // The adapter grows once the stub answers the add. The refresh that follows reads the list
        // back from the stub.
        idleUntil(10, () -> text.adapter.getData().size() == 1);
        text.onRefresh();
        idleUntil(10, () -> !text.refreshLayout.isRefreshing());
        assertEquals(1, text.adapter.getData().size());
        assertEquals("你好，交个朋友", text.adapter.getData().get(0).content);

        // Delete asks first, then the stub drops it.
        childOf(text.rv_list, 0, R.id.btn_delete).performClick();
        idleUntil(5, () -> text.deleteDialog.getDialog() != null);
        text.deleteDialog.getDialog().getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        // The adapter empties after the confirm, and the refresh shows the stub no longer has the
        // entry.
        idleUntil(10, () -> text.adapter.getData().isEmpty());
        text.onRefresh();
        idleUntil(10, () -> !text.refreshLayout.isRefreshing());
        assertEquals(0, text.adapter.getData().size());

        // Audio: the recorder's clip is uploaded and added, and comes back as the screen's result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.tabLayout.getTabAt(1).select();
        SetSayHelloListFragment audio = page(screen, "audio");
        // The audio page's adapter stays null until the page is set up, hence the two-part wait.
        idleUntil(10, () -> audio.adapter != null && !audio.refreshLayout.isRefreshing());
        audio.getView().findViewById(R.id.btn_add).performClick();
        // The add button starts the recorder for a result. Robolectric does not launch it, so the
        // recorder is built below from that same intent.
        ShadowActivity.IntentForResult record = shadowOf(screen).getNextStartedActivityForResult();
        Activity recorder = Robolectric.buildActivity(AddAudioWordActivity.class, record.intent).setup().get();
        // The first tap on the record button starts recording, and the tap after the write stops
        // it.
        recorder.findViewById(R.id.btn_record).performClick();
        // The microphone fills the file the recorder was given.
        Field output = AddAudioWordActivity.class.getDeclaredField("audioFile");
        output.setAccessible(true);
        File clip = (File) output.get(recorder);
        Files.write(clip.toPath(), new byte[]{0x21, 0x42, 0x63});
        recorder.findViewById(R.id.btn_record).performClick();
        recorder.findViewById(R.id.btn_save).performClick();
        idleUntil(10, recorder::isFinishing);
        // The recorder's result code and intent are handed to the screen as if the recorder had
        // returned.
        shadowOf(screen).receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        audio.onRefresh();
        idleUntil(10, () -> !audio.refreshLayout.isRefreshing());
        assertEquals(1, audio.adapter.getData().size());
        String url = audio.adapter.getData().get(0).url;
        assertTrue(url.startsWith(stub.url()));
        // A row plays its recording, a tap right after another is dropped, and a row with no
        // address says so.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View play = childOf(audio.rv_list, 0, R.id.audio_ll);
        play.performClick();
        MediaPlayer player = audio.mediaPlayer;
        assertTrue(player.isPlaying());
        play.performClick();
        // The immediate second tap leaves the same player in place, so that tap was dropped rather
        // than restarting playback.
        assertSame(player, audio.mediaPlayer);
        // Called with null and an empty string, playAudio shows the missing-file toast.
        audio.playAudio(null, "");
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());

        // Image: only a verified user picks one; the upload is added as a greeting.
        screen.tabLayout.getTabAt(2).select();
        SetSayHelloListFragment image = page(screen, "img");
        idleUntil(10, () -> image.adapter != null && !image.refreshLayout.isRefreshing());
        tap(image.getView().findViewById(R.id.btn_add));
        assertEquals(RealVerifyAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The page's own user object decides the gate. The first tap sent the user to the
        // verification screen, 2 gives a waiting toast, and 1 opens the gallery.
        image.userInfo.is_real_verifty = 2;
        tap(image.getView().findViewById(R.id.btn_add));
        assertEquals("等待真人认证通过后，才可以使用图片功能", ShadowToast.getTextOfLatestToast());
        image.userInfo.is_real_verifty = 1;
        tap(image.getView().findViewById(R.id.btn_add));
        // The gallery is not run. Its result is built with PictureSelector.putIntentResult from
        // one LocalMedia that points at a file in the cache directory.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        File picture = new File(screen.getCacheDir(), "hello.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idleUntil(10, () -> image.adapter.getData().size() == 1);
        image.onRefresh();
        idleUntil(10, () -> !image.refreshLayout.isRefreshing());
        assertEquals(1, image.adapter.getData().size());
        assertTrue(image.adapter.getData().get(0).url.startsWith(stub.url()));
        // A row's picture opens the preview.
        childOf(image.rv_list, 0, R.id.iv_image).performClick();
        // This checks only that some activity starts, not which one.
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    /** A tap; the binding takes the next one once the main looper has run. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only the fragments the screen's manager holds at this moment, and fails with the
     * type name when none match.
     */
    private static SetSayHelloListFragment page(Activity screen, String type) {
        for (Fragment fragment : ((SetSayHelloActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SetSayHelloListFragment && type.equals(((SetSayHelloListFragment) fragment).sayHelloType)) {
                return (SetSayHelloListFragment) fragment;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The view of that id in the list's row, once the list has been laid out and a tap is due. */
    private static View childOf(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // findViewHolderForAdapterPosition gives null for a row not yet bound, which fails here
        // with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
