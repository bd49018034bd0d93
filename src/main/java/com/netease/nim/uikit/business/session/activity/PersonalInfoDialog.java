package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.UserInfo;
import com.pingan.baselibs.base.BaseDialogFragment;

import ImageLoaders.ImageLoader;

import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import utils.JsonUtils;
import utils.ToastUtils2;

/**
 * A user's profile card shown over a room or club screen. Gift, report and manage taps close the
 * card and hand the user (JSON under "userinfo") back to the caller: 101 gift, 102 report,
 * 104 manage (menu items as JSON under "data").
 */
public class PersonalInfoDialog extends BaseDialogFragment {

    public static final int RESULT_GIFT = 101;
    public static final int RESULT_REPORT = 102;
    public static final int RESULT_MANAGE = 104;

    private String friendId;
    private String messageId;
    private String roomId;
    private int scene;
    private int liveRole;
    private int audioForbid;
    private boolean showForce;
    private UserInfo userInfo;

    public PersonalInfoDialog setFriendId(String friendId) {
        this.friendId = friendId;
        return this;
    }

    /**
     * The team or room the card was opened from.
     */
    public PersonalInfoDialog setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public PersonalInfoDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    /**
     * 2 live/audio room, 3 club.
     */
    public PersonalInfoDialog setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public PersonalInfoDialog setLiveRole(int liveRole) {
        this.liveRole = liveRole;
        return this;
    }

    public PersonalInfoDialog setAudioForbid(int audioForbid) {
        this.audioForbid = audioForbid;
        return this;
    }

    public PersonalInfoDialog setShowForce(boolean showForce) {
        this.showForce = showForce;
        return this;
    }

    @Override
    public PersonalInfoDialog setResultListener(ResultListener resultListener) {
        super.setResultListener(resultListener);
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_personal_info;
    }

    @Override
    public void init() {
        View root = getView();
        if (root == null) {
            return;
        }
        final ImageView ivHead = root.findViewById(R.id.iv_head);
        final TextView tvNick = root.findViewById(R.id.tv_nick);
        final TextView tvSign = root.findViewById(R.id.tv_sign);
        root.findViewById(R.id.tv_gift).setOnClickListener(v -> sendResult(RESULT_GIFT));
        root.findViewById(R.id.tv_report).setOnClickListener(v -> sendResult(RESULT_REPORT));
        // The manage entry is for room hosts and managers only.
        root.findViewById(R.id.tv_manage).setVisibility(liveRole > 0 || showForce ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tv_manage).setOnClickListener(v -> sendResult(RESULT_MANAGE));
        UserRepository.getUserInfo(friendId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSingleObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        userInfo = info;
                        if (getView() == null || info == null) {
                            return;
                        }
                        tvNick.setText(info.nickname);
                        tvSign.setText(info.signtext);
                        ImageLoader.loadImage(info.avatar, ivHead);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils2.show(message);
                    }
                });
    }

    private void sendResult(int requestCode) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.userid)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("userinfo", JsonUtils.toJson(userInfo));
        data.putExtra("roomid", roomId != null ? roomId : messageId);
        data.putExtra("audioforbid", audioForbid);
        if (requestCode == RESULT_MANAGE) {
            data.putExtra("data", "[]");
        }
        dismiss();
        if (resultListener != null) {
            resultListener.onDialogResult(requestCode, data);
        }
    }
}
