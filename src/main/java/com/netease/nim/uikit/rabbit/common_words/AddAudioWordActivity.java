/*
 * Records a voice greeting with MediaRecorder into a new AAC file in the cache directory, then
 * uploads it and registers it with the server. The record button toggles: with no recorder it asks
 * for the microphone permission and starts, otherwise it stops. Stopping measures the duration and
 * enables save only if the file has data. Save uploads the file first, then sends its url and
 * duration to one of two UserRepository calls chosen by autoSayHello. It returns the result as a
 * SetSayHelloInfo and closes.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.rabbitapp.mvp.presenter.SayHelloPresenter;
import com.pingan.baselibs.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import app.net.response.ResultCallback;
import app.user.UserRepository;
import io.reactivex.Single;
import utils.PermissionUtil;
import utils.ToastUtils2;

/**
 * Records a spoken greeting and saves it. Started with ACTION_ADD_AUDIO "auto_set_say_hello" the
 * recording joins the greetings sent for the user (autosayhello_add) and comes back as the
 * SetSayHelloInfo "extra_result_audio"; otherwise it joins the user's own greetings.
 */
public class AddAudioWordActivity extends BaseActivity {

    public static final String ACTION_ADD_AUDIO = "action_add_audio";
    public static final String EXTRA_RESULT_AUDIO = "extra_result_audio";

    private TextView tvState;
    private Button btnRecord;
    private Button btnSave;
    private MediaRecorder recorder;
    private File audioFile;
    /**
     * Elapsed-realtime clock value at the moment recording started; it is immune to wall-clock
     * changes.
     */
    private long startTime;
    /**
     * Recording length in milliseconds; it is sent with the upload.
     */
    private long duration;
    /**
     * True only when the launching intent carries the exact action string; it picks which
     * repository call registers the audio.
     */
    private boolean autoSayHello;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_audio_word;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.add_audio_word_title);
        autoSayHello = "auto_set_say_hello".equals(getIntent().getStringExtra(ACTION_ADD_AUDIO));
        tvState = findViewById(R.id.tv_state);
        btnRecord = findViewById(R.id.btn_record);
        btnSave = findViewById(R.id.btn_save);
        btnRecord.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // Save stays off until a recording with data exists.
        btnSave.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_record) {
            // A non-null recorder means a recording is running, so the same button either starts
            // or stops one.
            if (recorder == null) {
                PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onRequestFail(String permissionName) {
                        ToastUtils2.show(String.format("请同意%s，用于录制语音招呼", permissionName));
                    }

                    @Override
                    public void onRequestSuccess() {
                        startRecord();
                    }
                }, Collections.singletonList(Manifest.permission.RECORD_AUDIO));
            } else {
                stopRecord();
            }
        } else if (v.getId() == R.id.btn_save) {
            save();
        }
    }

    private void startRecord() {
        // The timestamp in the name gives each recording a new file instead of overwriting the
        // last one.
        audioFile = new File(getCacheDir(), "say_hello_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, then
        // start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            ToastUtils2.show(getString(R.string.add_audio_word_failed));
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        // Disables save for the length of the new recording, so an older file can't be saved while
        // recording.
        btnSave.setEnabled(false);
        btnRecord.setText(R.string.add_audio_word_stop);
        tvState.setText(R.string.add_audio_word_recording);
    }

    private void stopRecord() {
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start. That file is deleted, so the check below reports failure.
            recorder.stop();
        } catch (RuntimeException e) {
            audioFile.delete();
        }
        recorder.release();
        recorder = null;
        // Example: 4,700 ms recorded gives duration 4700, shown as 4 seconds by the integer
        // division below.
        duration = SystemClock.elapsedRealtime() - startTime;
        btnRecord.setText(R.string.add_audio_word_record);
        // A missing or empty file counts as a failed recording, and save stays off.
        boolean recorded = audioFile.exists() && audioFile.length() > 0;
        tvState.setText(recorded ? getString(R.string.add_audio_word_done, duration / 1000) : getString(R.string.add_audio_word_failed));
        btnSave.setEnabled(recorded);
    }

    private void save() {
        // Disabled while the request runs, so a second tap can't start a second upload; it is
        // enabled again only on error.
        btnSave.setEnabled(false);
        // The upload emits the file's url, which the chained call then registers along with the
        // duration.
        SayHelloPresenter.uploadAudio(audioFile)
                .flatMap(url -> {
                    Single<Map<String, String>> add = autoSayHello
                            ? UserRepository.fetchUploadParams(null, "audio", url, duration)
                            : UserRepository.fetchSignedMap(null, "audio", url, duration);
                    return add.map(result -> {
                        SetSayHelloInfo info = new SetSayHelloInfo();
                        // The server's new id comes from the "id" key of the response map; if the
                        // key is absent it is null.
                        info.id = result.get("id");
                        info.mediatype = "audio";
                        info.url = url;
                        // A new greeting is marked not deleted.
                        info.delete = "0";
                        return info;
                    });
                })
                .subscribe(new ResultCallback<SetSayHelloInfo>() {
                    @Override
                    public void onSuccess(SetSayHelloInfo info) {
                        // The caller reads the new greeting from EXTRA_RESULT_AUDIO.
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_AUDIO, info));
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        btnSave.setEnabled(true);
                        ToastUtils2.show(message);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Releases a recorder left running when the screen closes mid-recording.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
