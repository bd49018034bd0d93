/*
 * Fills the card from the shown user's profile, fetched by friendId, and in scene 3 also from the
 * server's security menu for that user. The chained setters must run before the dialog is shown,
 * since init reads them all once. Gift, report, manage and kick results go through sendResult,
 * which needs the loaded profile, so taps on these before it arrives do nothing. Every result ends
 * in finish, which dismisses the card and then calls the result listener.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.net.ApiGenerator;
import com.pingan.baselibs.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import ImageLoaders.ImageLoader;

import api.NearbyService;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import app.user.UserRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import utils.JsonUtils;
import utils.ToastUtils2;

/**
 * A user's profile card shown over a room or club screen. Gift, report, manage and take-off-seat
 * taps close the card and hand the user (JSON under "userinfo") back to the caller: 101 gift,
 * 102 report, 104 manage (the server's menu items as JSON under "data"), 106 take off the mic
 * seat. Follow answers 103 ("focus") and call 105 ("friendid"), without the user.
 */
public class PersonalInfoDialog extends BaseDialogFragment {

    public static final int RESULT_GIFT = 101;
    public static final int RESULT_REPORT = 102;
    public static final int RESULT_FOLLOW = 103;
    public static final int RESULT_MANAGE = 104;
    public static final int RESULT_CALL = 105;
    public static final int RESULT_KICK_MIC = 106;

    /**
     * The user shown on the card. It is used for the profile, the menu, follow and call.
     */
    private String friendId;
    private String messageId;
    /**
     * When set, roomId is preferred over messageId both for the menu request and for the "roomid"
     * result extra.
     */
    private String roomId;
    private int scene;
    /**
     * Compared with LiveRoleEnum.Anchor.value for the kick entry. Any value above 0 shows the
     * manage entry outside clubs.
     */
    private int liveRole;
    /**
     * Not read by the card itself; it is passed back unchanged as "audioforbid".
     */
    private int audioForbid;
    private boolean showForce;
    private UserInfo userInfo;
    /**
     * Starts empty, so a manage result sent before or without a menu load carries an empty list.
     */
    private List<ManagerMenuItemInfo> menu = new ArrayList<>();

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
        // Without the inflated view nothing is wired and no profile is fetched.
        if (root == null) {
            return;
        }
        final ImageView ivHead = root.findViewById(R.id.iv_head);
        final TextView tvNick = root.findViewById(R.id.tv_nick);
        final TextView tvSign = root.findViewById(R.id.tv_sign);
        final View tvFollow = root.findViewById(R.id.tv_follow);
        final View tvManage = root.findViewById(R.id.tv_manage);
        UserInfo me = UserRepository.getCurrentUser();
        // True when the current user's id equals friendId. It hides the call entry and, once the
        // profile loads, the follow entry.
        boolean self = me != null && TextUtils.equals(me.realmGet$userid(), friendId);
        root.findViewById(R.id.tv_gift).setOnClickListener(v -> sendResult(RESULT_GIFT));
        root.findViewById(R.id.tv_report).setOnClickListener(v -> sendResult(RESULT_REPORT));
        // Calls are placed from the live and voice rooms only; the club rooms read no 105.
        root.findViewById(R.id.tv_call).setVisibility(scene != 3 && !self ? View.VISIBLE : View.GONE);
        // Call is answered directly through finish with only the friend id, so it works even
        // before the profile loads.
        root.findViewById(R.id.tv_call).setOnClickListener(v -> finish(RESULT_CALL, new Intent().putExtra("friendid", friendId)));
        // Only the voice room's host takes a listener off a seat.
        root.findViewById(R.id.tv_kick_mic).setVisibility(showForce && liveRole == LiveRoleEnum.Anchor.value ? View.VISIBLE : View.GONE);
        // Kick goes through sendResult, so it needs the profile to have loaded.
        root.findViewById(R.id.tv_kick_mic).setOnClickListener(v -> sendResult(RESULT_KICK_MIC));
        tvFollow.setOnClickListener(v -> follow());
        // In a room the manage entry is for hosts and managers; in a club it shows when the
        // server's security menu on the user has items.
        tvManage.setVisibility(scene != 3 && (liveRole > 0 || showForce) ? View.VISIBLE : View.GONE);
        tvManage.setOnClickListener(v -> sendResult(RESULT_MANAGE));
        // In scene 3 the manage entry starts hidden here, and loadMenu shows it only if the menu
        // has items.
        if (scene == 3) {
            loadMenu(tvManage);
        }
        UserRepository.getUserInfo(friendId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSingleObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        // The profile is stored before the view check, so result taps work as long
                        // as the card lives.
                        userInfo = info;
                        if (getView() == null || info == null) {
                            return;
                        }
                        tvNick.setText(info.nickname);
                        tvSign.setText(info.signtext);
                        ImageLoader.loadImage(info.avatar, ivHead);
                        // Follow shows only outside clubs, for other users, and when getIsFollow()
                        // returns 0.
                        tvFollow.setVisibility(scene != 3 && !self && info.getIsFollow() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils2.show(message);
                    }
                });
    }

    private void loadMenu(final View tvManage) {
        ApiGenerator.getApi(NearbyService.class)
                .getSecurityMenu(roomId != null ? roomId : messageId, friendId, String.valueOf(scene))
                .compose(ResponseTransformer.<UserManagerMenuInfo>forType(UserManagerMenuInfo.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSingleObserver<UserManagerMenuInfo>() {
                    @Override
                    public void onSuccess(UserManagerMenuInfo info) {
                        // A null menu becomes an empty list, so the isEmpty check here and the
                        // later JSON for manage both have a list.
                        menu = info.menu != null ? info.menu : new ArrayList<>();
                        tvManage.setVisibility(menu.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(String message) {
                        // No menu: the manage entry stays hidden.
                    }
                });
    }

    private void follow() {
        UserRepository.follow(friendId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder result) {
                        ToastUtils2.show("关注成功");
                        // Follow answers with only "focus" and closes the card.
                        finish(RESULT_FOLLOW, new Intent().putExtra("focus", true));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils2.show(message);
                    }
                });
    }

    private void sendResult(int requestCode) {
        // Taps that come before the profile loads, or with a profile that has no user id, are
        // ignored.
        if (userInfo == null || TextUtils.isEmpty(userInfo.userid)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("userinfo", JsonUtils.toJson(userInfo));
        // The room id is chosen the same way as for the menu request.
        data.putExtra("roomid", roomId != null ? roomId : messageId);
        data.putExtra("audioforbid", audioForbid);
        // Only the manage result carries the menu, as JSON under "data".
        if (requestCode == RESULT_MANAGE) {
            data.putExtra("data", JsonUtils.toJson(menu));
        }
        finish(requestCode, data);
    }

    private void finish(int requestCode, Intent data) {
        // The card is dismissed before the listener runs, so the listener always acts with the
        // card already closing.
        dismiss();
        if (resultListener != null) {
            resultListener.onDialogResult(requestCode, data);
        }
    }
}
