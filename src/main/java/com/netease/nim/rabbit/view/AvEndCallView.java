/*
 * On close, the end screen hands control back through ActionListener. init wires the views and a
 * three-column recommendation grid; its adapter shares a HomeSingleRecyclerHelper that drives the
 * video view inside the items. initData fills in the peer and the clamped duration, then reports
 * the end of the call and loads the returned users into the grid. destroyView releases the helper
 * and drops the adapter, so a reply that arrives afterwards is ignored.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.demo.R;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.AvCallEndUserAdapter;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiGenerator;

import ImageLoaders.ImageLoader;
import api.VideoCallApi;
import app.net.response.ResponseTransformer;
import app.net.response.ResultCallback;

/**
 * The end-of-call screen: the other side's avatar and name, how long the call lasted, the users
 * the server recommends after reporting the call's length to it, and a close button that hands
 * control back through ActionListener.endCallBack.
 */
public class AvEndCallView extends BaseFrameView implements View.OnClickListener {

    /**
     * Told when the user closes the end screen.
     */
    public interface ActionListener {
        void endCallBack();
    }

    private ImageView ivHead;
    private TextView tvNick;
    private TextView tvTime;
    private ActionListener actionListener;
    private HomeSingleRecyclerHelper videoHelper;
    private AvCallEndUserAdapter adapter;

    public AvEndCallView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.view_av_end_call;
    }

    @Override
    public void init() {
        ivHead = findViewById(R.id.iv_end_head);
        tvNick = findViewById(R.id.tv_end_nick);
        tvTime = findViewById(R.id.tv_end_time);
        findViewById(R.id.tv_end_close).setOnClickListener(this);
        RecyclerView recommend = findViewById(R.id.rv_recommend);
        // The recommendations are laid out three to a row.
        recommend.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The helper is bound to R.id.videoView inside the grid's items and is handed to the
        // adapter, so the grid and its video playback share one controller.
        videoHelper = new HomeSingleRecyclerHelper(recommend, R.id.videoView);
        adapter = new AvCallEndUserAdapter(videoHelper);
        recommend.setAdapter(adapter);
        // The view covers the call screen, so touches must not reach the views beneath it.
        setClickable(true);
    }

    /**
     * Fills the screen from the call that just ended; callTime counts the seconds of the call.
     */
    public void initData(AvCallConfig callConfig) {
        // Without a config, nothing is shown and nothing is reported.
        if (callConfig == null) {
            return;
        }
        UserInfo other = callConfig.otherUserInfo;
        if (other != null) {
            tvNick.setText(other.nickname);
            ImageLoader.loadImage(other.avatar, ivHead);
        }
        // A negative callTime is clamped to 0. For example, 75 shows as "01:15" through the
        // av_end_call_time string.
        int seconds = Math.max(callConfig.callTime, 0);
        tvTime.setText(getContext().getString(R.string.av_end_call_time,
                String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60)));
        // Reports the call's ids, start time and clamped length, all as strings, so the length
        // sent matches the length shown. The reply's list fills the grid.
        ApiGenerator.getApi(VideoCallApi.class).reportTalkEnd(callConfig.calledId, callConfig.callId,
                String.valueOf(callConfig.chatId), String.valueOf(callConfig.startTime), String.valueOf(seconds))
                .compose(ResponseTransformer.<AvCallEndResult>forType(AvCallEndResult.class))
                .subscribe(new ResultCallback<AvCallEndResult>() {
                    @Override
                    public void onSuccess(AvCallEndResult result) {
                        // adapter is null once destroyView has run, so a reply that arrives after
                        // the screen is gone is dropped. A null list leaves the grid as it was.
                        if (adapter != null && result.list != null) {
                            adapter.setNewData(result.list);
                        }
                    }

                    // A failed report is not surfaced, and the grid stays empty.
                    @Override
                    public void onError(String message) {
                    }
                });
    }

    @Override
    public void destroyView() {
        // The helper is released before the base tears the view down.
        videoHelper.destroy();
        adapter = null;
        super.destroyView();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled, and nothing happens until a listener is set.
        if (v.getId() == R.id.tv_end_close && actionListener != null) {
            actionListener.endCallBack();
        }
    }
}
