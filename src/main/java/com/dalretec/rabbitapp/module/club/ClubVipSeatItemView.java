/*
 * Draws one VIP seat tile, with avatar, nickname, seat number, link icon, voice wave and dice, and
 * runs the local user's voice-link flow for it. Clicks and public calls send requests through a
 * LinkPresenter built in init. The presenter answers through the SeatEventListener callbacks,
 * which update seatUserInfo's linkStatus and linkState, switch the RtcManager engine's client role
 * and mute flags, and report back to the RoomController. bindSeatInfo and setSeatItemListener must
 * have run before those callbacks arrive, since the callbacks use seatUserInfo and itemListener
 * without null checks.
 */
package com.dalretec.rabbitapp.module.club;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.agroom.view.DiceAnimView;
import com.dalretec.rabbitapp.module.audio.WaveView;

import com.luck.picture.lib.utils.DoubleUtils;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.pingan.baselibs.base.BaseFrameView;

import app.room.module.control.listener.RoomController;
import app.room.module.mvp.view.SeatEventListener;
import app.room.module.mvp.presenter.LinkPresenter;

import utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import ImageLoaders.ImageLoader;
import app.user.UserRepository;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.club.SeatData;
import com.dalretec.modellib.data.model.club.ClubLinkResult;
import com.dalretec.modellib.data.model.club.ClubRoomUser;

import media.rtc.engine.manager.RtcManager;

public class ClubVipSeatItemView extends BaseFrameView implements SeatEventListener {
    @BindView(R.id.iv_link_state)
    public ImageView ivLinkState;
    @BindView(R.id.tv_seat_option)
    public TextView tvSeatOption;
    @BindView(R.id.tv_seat)
    public TextView tvSeat;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.iv_seat)
    public ImageView ivSeat;
    @BindView(R.id.iv_seat_cover)
    public ImageView seatBg;
    @BindView(R.id.wave)
    public WaveView waveView;
    @BindView(R.id.iv_seat_dice)
    public DiceAnimView diceView;
    @BindView(R.id.rl_seat)
    public RelativeLayout rlSeat;

    /**
     * Color string for the seat-number badge and the wave; Color.parseColor must be able to read
     * it.
     */
    public String rankColor;
    /**
     * Seat position: shown as NO.x and sent to the presenter as the seat index. Only location 0
     * shows the cover image.
     */
    public int location;
    /**
     * Current seat data; a null value, or one lacking userId or uid, marks an empty seat. The link
     * callbacks write linkStatus, linkState and token into it.
     */
    public SeatData seatUserInfo;
    /**
     * Local user's uid, compared with the seat's uid in refreshLinkState.
     */
    public int uid;
    public LinkPresenter presenter;
    public RoomController itemListener;
    public UserInfo currentUser;

    public ClubVipSeatItemView(@NonNull Context context) {
        super(context);
    }

    public ClubVipSeatItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubVipSeatItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.item_live_top_seat;
    }

    @Override
    public void init() {
        super.init();
        // Shows the empty-seat picture until bindSeatInfo loads an avatar.
        ivSeat.setImageResource(R.drawable.ic_live_seat_def);
        // The presenter reports its results back to this view through the SeatEventListener
        // methods.
        presenter = new LinkPresenter(this);
        currentUser = UserRepository.getCurrentUser();
    }

    @OnClick({R.id.rl_seat, R.id.tv_seat_option})
    public void onClick(View v) {
        // Rapid repeat taps are dropped so that a dialog or request is not started twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (seatUserInfo == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_seat) {

            // A seat missing either id counts as empty, so tapping it shows a hint toast instead
            // of opening a profile.
            if (TextUtils.isEmpty(seatUserInfo.uid) || TextUtils.isEmpty(seatUserInfo.userId)) {
                ToastUtil.show("送礼进入前四名，即可入座哟~");
            } else if (itemListener != null) {
                itemListener.showPersonalInfo(seatUserInfo.userId);
            }
        } else if (id == R.id.tv_seat_option) {
            if (itemListener == null) {
                return;
            }
            final ClubRoomUser user = itemListener.getTeamInfo();
            // A manager gets an accept or reject dialog for the seat holder; OK answers the
            // request with "1" and cancel answers it with "2".
            if (itemListener.isManager()) {
                EasyAlertDialogHelper.createOkCancelDiolag(
                        getContext(),
                        null,
                        String.format("是否同意%s进行语音连麦？", seatUserInfo.nickname),
                        "接受",
                        "拒绝",
                        true,
                        new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doCancelAction() {
                                presenter.respondToLink(user.teamId, "vip_audio", seatUserInfo.userId, "2");
                            }

                            @Override
                            public void doOkAction() {
                                presenter.respondToLink(user.teamId, "vip_audio", seatUserInfo.userId, "1");
                            }
                        })
                        .show();

            } else {
                // A non-manager gets a dialog only when the seat belongs to the current user. Its
                // OK button withdraws the pending request and its cancel button keeps waiting.
                // Other users' seats do nothing.
                if (currentUser != null && currentUser.realmGet$userid().equals(seatUserInfo.userId)) {
                    EasyAlertDialogHelper.createOkCancelDiolag(
                            getContext(),
                            null,
                            "当前正在等待房主同意，是否继续等待？",
                            "算了",
                            "继续等待",
                            true,
                            new EasyAlertDialogHelper.OnDialogActionListener() {
                                @Override
                                public void doCancelAction() {

                                }

                                @Override
                                public void doOkAction() {
                                    presenter.cancelRequest(user.teamId, "vip_audio");
                                }
                            })
                            .show();

                }
            }

        }
    }

    /**
     * Sizes the tile from the seat width. For example, seatWidth 180 gives a 180x180 avatar, a
     * 180x220 cover (1.2222 times the width, truncated) and a 144x144 dice view. The wave uses
     * waveSize as given.
     */
    public void resizeSeat(int seatWidth, int waveSize) {
        diceView.setSize(seatWidth * 4 / 5);
        ViewGroup.LayoutParams ivSeatLp = ivSeat.getLayoutParams();
        ivSeatLp.width = seatWidth;
        ivSeatLp.height = seatWidth;
        ivSeat.setVisibility(VISIBLE);
        ViewGroup.LayoutParams waveLp = waveView.getLayoutParams();
        waveLp.width = waveSize;
        waveLp.height = waveSize;
        ViewGroup.LayoutParams bgLp = seatBg.getLayoutParams();
        bgLp.width = seatWidth;
        bgLp.height = (int) (1.2222222222222223 * seatWidth);
        waveView.setVisibility(VISIBLE);
        ViewGroup.LayoutParams diceLp = diceView.getLayoutParams();
        diceLp.width = diceLp.height = (int) (seatWidth * 0.8);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches reach rl_seat and tv_seat_option and their click handlers.
        return false;
    }

    @Override
    public void onOperationResult(String msg) {

    }

    /**
     * Called by the presenter when the link ends. It resets both link fields to "0", changes the
     * engine client role from 1 back to 2, clears the input type and sets both toggles to "0".
     */
    @Override
    public void onLinkClosed() {
        itemListener.setLoadingVisible(false);
        ivLinkState.setImageResource(R.drawable.ic_link_state_none);
        RtcManager.getInstance().getEngine().setClientRole(2);
        seatUserInfo.linkStatus = String.valueOf(0);
        seatUserInfo.linkState = String.valueOf(0);
        itemListener.onInputTypeChanged("");
        itemListener.setToggleStates("0","0");
    }

    @Override
    public void onLinkSuccess(ClubLinkResult result) {
        // The linkId becomes the token that disconnectLink and reconnectLink send later; a null
        // result keeps the old token.
        if (result != null) {
            seatUserInfo.token = result.linkId;
        }
        seatUserInfo.linkStatus = String.valueOf(1);
        seatUserInfo.linkState = String.valueOf(1);
        ivLinkState.setImageResource(R.drawable.ic_link_state_p);
        itemListener.setLoadingVisible(false);
        // Client role 1 with video muted and audio open puts the local user on an audio-only link.
        RtcManager.getInstance().getEngine().setClientRole(1);
        RtcManager.getInstance().getEngine().muteLocalVideoStream(true);
        RtcManager.getInstance().getEngine().muteLocalAudioStream(false);
        itemListener.onInputTypeChanged("vip_audio");
        itemListener.setToggleStates("1","0");
    }

    @Override
    public void onApplyHandled() {
        tvSeatOption.setVisibility(View.GONE);
    }

    @Override
    public void onLinkStateChanged(String linkState) {
        itemListener.setLoadingVisible(false);
        seatUserInfo.linkState = linkState;
        // State "2" mutes the local microphone, and any other value unmutes it.
        RtcManager
                .getInstance()
                .getEngine()
                .muteLocalAudioStream("2".equals(linkState));
        refreshLinkState();
    }

    @Override
    public void onLinkApplied() {
        itemListener.setLoadingVisible(false);
        // Shows tv_seat_option, which the seat's owner can tap to withdraw the pending request.
        tvSeatOption.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestCancelled() {

    }

    @Override
    public void onTipMsg(int tipId) {

    }

    @Override
    public void onTipMsg(String msg) {
        // Hides the loading state that applyForSeat, disconnectLink or reconnectLink turned on,
        // then shows the message.
        itemListener.setLoadingVisible(false);
        ToastUtil.show(msg);
    }

    private void refreshLinkState() {
        // Icon mapping: "1" gives the p icon, "2" or "3" gives the n icon, and anything else, null
        // included, gives the none icon.
        ivLinkState.setImageResource("1".equals(seatUserInfo.linkState) ?
                R.drawable.ic_link_state_p :
                ("2".equals(seatUserInfo.linkState) || "3".equals(seatUserInfo.linkState)) ?
                        R.drawable.ic_link_state_n :
                        R.drawable.ic_link_state_none);
        // Only the local user's own seat reports its state back to the room
        if (!TextUtils.isEmpty(seatUserInfo.uid) && uid == Integer.parseInt(seatUserInfo.uid)) {
            itemListener.setToggleStates(seatUserInfo.linkState,"0");
        }
    }

    public void setVolume(int volume) {
        if (waveView != null && seatUserInfo != null) {
            // rankColor must already have been set through setRankColor, because parseColor needs
            // a valid color string.
            waveView.showWave(volume, Color.parseColor(rankColor));
        }
    }

    /**
     * Shows the none icon unless linkStatus is "1", so an empty or other status counts as
     * unlinked. When linked, micOpen true gives the n icon and false gives the p icon.
     */
    public void refreshLinkIcon(boolean micOpen) {
        if (seatUserInfo == null) {
            return;
        }
        int linkState = TextUtils.isEmpty(seatUserInfo.linkStatus) ?
                0 : ("1".equals(seatUserInfo.linkStatus) ? 1 : 0);
        ivLinkState.setImageResource(linkState == 0 ?
                R.drawable.ic_link_state_none :
                (micOpen ?
                        R.drawable.ic_link_state_n : R.drawable.ic_link_state_p));
    }

    /**
     * Returns the tile to its empty look. Here seatBg becomes INVISIBLE and keeps its space, while
     * bindSeatInfo hides it with GONE.
     */
    private void resetSeat() {
        ivSeat.setImageResource(R.drawable.ic_live_seat_def);
        seatBg.setVisibility(INVISIBLE);
        ivLinkState.setVisibility(GONE);
        tvSeatOption.setVisibility(GONE);
        waveView.stopWave();
        waveView.setVisibility(INVISIBLE);
        diceView.setVisibility(GONE);
        tvNick.setText("");
    }

    public void setNewApply(boolean newApply) {
        tvSeatOption.setVisibility(newApply ? VISIBLE : GONE);
    }

    public void setLocation(int location) {
        this.location = location;
        // For example, location 3 shows "NO.3".
        tvSeat.setText(String.format("NO.%s", location));
    }

    public void setMUid(int uid) {
        this.uid = uid;
    }

    public void bindSeatInfo(SeatData seatInfo) {
        // Stored before the checks, so even an empty or null seat replaces the previous
        // seatUserInfo.
        this.seatUserInfo = seatInfo;
        if (seatInfo == null) {
            resetSeat();
            return;
        }
        if (TextUtils.isEmpty(seatInfo.userId) || TextUtils.isEmpty(seatInfo.uid)) {
            resetSeat();
            return;
        }
        ImageLoader.load(seatInfo.avatarUrl, ivSeat);
        seatBg.setVisibility(location == 0 ? VISIBLE : GONE);
        tvNick.setText(seatInfo.nickname);
        ivLinkState.setVisibility(VISIBLE);
        tvSeatOption.setVisibility("1".equals(seatInfo.hasNewApply) ? VISIBLE : GONE);
        // The wave is shown only when linkStatus is "1".
        waveView.setVisibility("1".equals(seatInfo.linkStatus) ? VISIBLE : GONE);
        refreshLinkState();
    }

    public void setSeatItemListener(RoomController listener) {
        itemListener = listener;
    }

    public void setRankColor(String color) {
        this.rankColor = color;
        GradientDrawable drawable = createRankDrawable(color);
        tvSeat.setBackground(drawable);
    }

    /**
     * Badge background: the given color filled in, with corners rounded by 10dp.
     */
    private GradientDrawable createRankDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        int dp = ScreenUtils.dp2px(10.0F);
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(dp);
        return drawable;
    }

    public void showDice(LiveDiceMsg msg) {
        // Does nothing on an unbound tile; a null message is ignored as well.
        if (seatUserInfo == null) {
            return;
        }
        if (diceView != null && msg != null) {
            diceView.setVisibility(View.VISIBLE);
            diceView.startDice(msg);
        }

    }

    public String getUserId() {
        // Returns "" rather than null when no seat is bound.
        return seatUserInfo != null ? seatUserInfo.userId : "";
    }

    /**
     * Requests this seat by location without a confirm dialog. The apply marker is hidden and
     * loading stays on until a presenter callback such as onLinkApplied or onTipMsg(String) turns
     * it off.
     */
    public void applyForSeat() {

        if (itemListener == null) {
            return;
        }
        final ClubRoomUser user = itemListener.getTeamInfo();
        if (user == null) {
            return;
        }
        setNewApply(false);
        itemListener.setLoadingVisible(true);
        presenter.applyLink(user.teamId, "vip_audio", String.valueOf(location));

    }

    /**
     * Chooses by linkStatus: an empty value or "0" starts a new request through requestLink. Any
     * other value asks for confirmation and then disconnects with the stored token.
     */
    public void disconnectLink() {
        if (itemListener == null || seatUserInfo == null) {
            return;
        }
        final ClubRoomUser user = itemListener.getTeamInfo();
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(seatUserInfo.linkStatus) || "0".equals(seatUserInfo.linkStatus)) {
            requestLink(user);
        } else {
            EasyAlertDialogHelper.createOkCancelDiolag(
                    getContext(),
                    null,
                    "确定断开当前连麦吗？",
                    true,
                    new EasyAlertDialogHelper.OnDialogActionListener() {
                        @Override
                        public void doCancelAction() {

                        }

                        @Override
                        public void doOkAction() {
                            itemListener.setLoadingVisible(true);
                            presenter.disconnectLink(user.teamId, seatUserInfo.token);
                        }
                    })
                    .show();

        }
    }

    private void requestLink(final ClubRoomUser user) {
        // A team linkFlag of "1" means the host must approve. The flag picks the prompt text and,
        // through LinkRequestDialogListener, whether applyLink or joinLink is called.
        final boolean needApproval = "1".equals(itemListener.getTeamInfo().linkFlag);
        EasyAlertDialogHelper.createOkCancelDiolag(
                getContext(),
                null,
                (needApproval ? "房主同意连麦申请后即可入座，确定发起连麦申请吗？" : "确定发起连麦吗？"),
                true,
                new LinkRequestDialogListener(this, needApproval, user))
                .show();
    }

    /**
     * Re-sends the seat's current linkState together with its token, and does nothing when there
     * is no seat or no state. itemListener must already be set, because it is used before any
     * check.
     */
    public void reconnectLink() {
        final ClubRoomUser user = itemListener.getTeamInfo();
        if (user == null) {
            return;
        }
        if (seatUserInfo == null
                || TextUtils.isEmpty(seatUserInfo.linkState)) {
            return;
        }
        itemListener.setLoadingVisible(true);
        presenter.setAudioState(user.teamId, seatUserInfo.token, seatUserInfo.linkState);

    }

    public void setLinkState(boolean isJoined) {
        // Joined gives linkStatus "1" and linkState "1"; not joined gives "2" and "0". Because "2"
        // is neither empty nor "0", disconnectLink then takes its confirm-and-disconnect branch.
        seatUserInfo.linkStatus = isJoined ? "1" : "2";
        seatUserInfo.linkState = isJoined ? "1" : "0";
        ivLinkState.setImageResource(isJoined ? R.drawable.ic_link_state_p
                : R.drawable.ic_link_state_none);
    }

    /**
     * Parses the seat's uid. It returns 0 when there is no seat, the uid is empty or the text is
     * not an integer; a parse error is printed and swallowed.
     */
    public int getUid() {
        int clientUid = 0;
        try {
            if (seatUserInfo != null && !TextUtils.isEmpty(seatUserInfo.uid)) {
                clientUid = Integer.parseInt(seatUserInfo.uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientUid;
    }

    /**
     * These static accessors let RequestSuccessCallback reach a view's presenter, listener, seat
     * data and location.
     */
    public static LinkPresenter getPresenter(ClubVipSeatItemView view) {
        return view.presenter;
    }

    public static RoomController getSeatItemListener(ClubVipSeatItemView view) {
        return view.itemListener;
    }

    public static SeatData getSeatUserInfo(ClubVipSeatItemView view) {
        return view.seatUserInfo;
    }

    public static int getLocation(ClubVipSeatItemView view) {
        return view.location;
    }
}
