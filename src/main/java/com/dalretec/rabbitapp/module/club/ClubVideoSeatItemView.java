/*
 * Shows one seat of a club video-link room and runs the local user's link lifecycle from it. The
 * room pushes state in through setSeatInfo, handleRefreshLink, updateSurface, updateMicState and
 * showSpeaking, which redraw the avatar, nickname, mic icon and the SurfaceView held in
 * fl_surface. Clicks go through onClick to LinkPresenter requests. The presenter answers through
 * the SeatEventListener callbacks, which update the shared seatInfo, the RTC engine and the
 * RoomController. setItemListener and setMUid should be called before clicks or callbacks arrive,
 * because the callbacks dereference itemListener without a check and ownership tests compare
 * against uid.
 */
package com.dalretec.rabbitapp.module.club;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.agroom.view.DiceAnimView;

import com.luck.picture.lib.utils.DoubleUtils;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubRefreshLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.pingan.baselibs.base.BaseFrameView;

import app.room.module.control.listener.RoomController;
import app.room.module.mvp.view.SeatEventListener;
import app.room.module.mvp.presenter.LinkPresenter;

import ImageLoaders.ImageLoader;
import com.pingan.baselibs.utils.PermissionUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.club.ClubLinkResult;
import com.dalretec.modellib.data.model.club.ClubRoomUser;
import com.dalretec.modellib.data.model.club.SeatUser;
import com.dalretec.modellib.data.model.club.SeatInfo;

import media.rtc.engine.manager.RtcManager;

/**
 * 派对直播视频位置
 */

public class ClubVideoSeatItemView extends BaseFrameView implements SeatEventListener {
    @BindView(R.id.cl_user)         public ConstraintLayout cl_user;
    @BindView(R.id.tv_link_def)     public TextView tv_link_def;
    @BindView(R.id.v_cover)         public View v_cover;
    @BindView(R.id.itemView)        public View itemView;
    @BindView(R.id.tv_nick_name)    public TextView tv_nick_name;
    @BindView(R.id.tv_seat_num)     public TextView tv_seat_num;
    @BindView(R.id.iv_bg)           public ImageView iv_bg;
    @BindView(R.id.iv_mic_state)    public ImageView iv_mic_state;
    @BindView(R.id.iv_speaking)     public ImageView iv_speaking;
    @BindView(R.id.fl_surface)      public FrameLayout fl_surface; //视频画面
    @BindView(R.id.fl_dice)         public DiceAnimView fl_dice; //摇色子动画

    /**
     * Created in init with this view as its listener, so every presenter result comes back through
     * the callbacks below; detached in onDetachedFromWindow.
     */
    public LinkPresenter linkPresenter;
    public RoomController itemListener;
    /**
     * Posted by showSpeaking to hide the speaking icon; the null check covers a run after unbind
     * has cleared the bound views.
     */
    public Runnable hideSpeakingRunnable = new Runnable() {
        @Override
        public void run() {
            if (iv_speaking != null)
                iv_speaking.setVisibility(GONE);
        }
    };
    //房间成员数据
    public UserInfo userInfo;
    /**
     * Starts as an empty SeatInfo from init so the ownership checks work before the first
     * setSeatInfo. setSeatInfo replaces it, while push messages and presenter callbacks change it
     * in place.
     */
    public SeatInfo seatInfo;
    /**
     * Compared with msg.location, seatLocation and roleId to decide whether a room-wide broadcast
     * concerns this seat.
     */
    public int location;//第几麦
    /**
     * The local user's uid; a uid argument of 0 resolves to it in showSurface and isSeatOwnedBy.
     */
    public int uid; //本人uid
    /**
     * Cached render surface that showSurface reuses until clearSurface or setSeatInfo sets it back
     * to null.
     */
    public SurfaceView surfaceView;

    public SeatInfo getSeatInfo() {
        return seatInfo;
    }

    @Override
    public int getViewId() {
        return R.layout.item_club_video_seat;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setMUid(int uid) {
        this.uid = uid;
    }

    /**
     * The dice view gets half the item width, e.g. size 200 gives a 100 dice and a 200 wide item;
     * nothing happens before the views are bound.
     */
    public void setSize(int size) {
        if (fl_dice != null && itemView != null){
            fl_dice.setSize(size / 2);
            itemView.getLayoutParams().width = size;
        }
    }

    public void setItemListener(RoomController itemListener) {
        this.itemListener = itemListener;
    }

    public void setDiceAnimCallBack(DiceAnimView.DiceAnimCallback diceAnimCallBack) {
        if (diceAnimCallBack == null || fl_dice == null)
            return;
        fl_dice.setDiceAnimCallBack(diceAnimCallBack);
    }

    public ClubVideoSeatItemView(@NonNull Context context) {
        super(context);
    }

    public ClubVideoSeatItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubVideoSeatItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the empty seatInfo and the presenter after the base class setup.
     */
    @Override
    public void init() {
        super.init();
        seatInfo = new SeatInfo();
        linkPresenter = new LinkPresenter(this);
    }

    /**
     * 同步视频状态
     */
    public void syncVideoState() {
        // Re-sends the current video state only for the local user's own seat, and skips it when
        // the state is empty or "0".
        if (isSelfOnSeat()) {
            ClubRoomUser roomUser = itemListener.getTeamInfo();
            if (roomUser != null && !TextUtils.isEmpty(seatInfo.videoState)&& !"0".equals(seatInfo.videoState)) {
                linkPresenter.setVideoState(roomUser.teamId,seatInfo.linkId,seatInfo.videoState);
            }
        }
    }

    /**
     * 同步麦克状态
     */
    public void syncMicState() {
        // Same rule as syncVideoState, applied to the audio state.
        if (isSelfOnSeat()) {
            ClubRoomUser roomUser = itemListener.getTeamInfo();
            if (roomUser != null && !TextUtils.isEmpty(seatInfo.audioState) && !"0".equals(seatInfo.audioState)) {
                linkPresenter.setAudioState(roomUser.teamId,seatInfo.linkId,seatInfo.audioState);
            }
        }
    }

    @OnClick({R.id.itemView,R.id.cl_user})
    public void onClick(View view){
        // Clicks on cl_user pass this check but match no branch, so only itemView clicks act.
        if (DoubleUtils.isFastDoubleClick()) return;
        if (view.getId()== R.id.itemView){
            if (itemListener == null) return;
            final ClubRoomUser roomUser = itemListener.getTeamInfo();
            if (seatInfo == null) return;
            if (seatInfo.user ==null){
                //可以连麦
                if ("0".equals(seatInfo.seatState)|| TextUtils.isEmpty(seatInfo.seatState)){
                    if (!itemListener.isManager()){
                        confirmLink(roomUser);
                    } else {
                        linkPresenter.operateSeat(roomUser.teamId,location,1);
                    }
                }else if ("3".equals(seatInfo.seatState)){
                    //视情况可以连麦
                    if (itemListener!=null&&itemListener.isManager()){
                        linkPresenter.operateSeat(roomUser.teamId,location,2);
                    }else {
                        ToastUtil.show("该位置已被主播锁定，请选择其它位置");
                    }
                }
            } else {
                //断开连麦
                if (isSelfOnSeat()){
                    EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null,"确定断开当前连麦吗？", true,
                            new EasyAlertDialogHelper.OnDialogActionListener() {
                                @Override
                                public void doCancelAction() {
                                }

                                @Override
                                public void doOkAction() {
                                    linkPresenter.disconnectLink(roomUser.teamId,seatInfo.linkId);
                                }
                            }).show();
                }else {
                    itemListener.showPersonalInfo(seatInfo.user.userId);
                }
            }
        }
    }

    //设置座位信息
    public void setSeatInfo(SeatInfo clubSeatInfo) {
        boolean hasSeatUser = hasSeatUser(clubSeatInfo);
        SeatUser seatUser = clubSeatInfo.user;
        setSeatViewState(hasSeatUser);
        if (hasSeatUser) {
            ImageLoader.loadImage(seatUser.avatar,iv_bg);
            tv_nick_name.setText(seatUser.nickname);
            //设置视频画面
            if ("1".equals(clubSeatInfo.videoState)) {
                // && binds tighter than ||, so the surface is rebuilt when fl_surface is empty or
                // its tagged uid differs. For example, tag 42 with a seat user of 57 drops the
                // cache and builds a surface for 57, while tag 42 with user 42 keeps the current
                // one.
                if (fl_surface.getChildCount()==0 || fl_surface.getTag() != null && clubSeatInfo.user.uid != (int)fl_surface.getTag()) {
                    //第一次设置画面或设置画面跟用户不匹配
                    surfaceView = null;
                    fl_surface.setVisibility(GONE);
                    showSurface(clubSeatInfo.user.uid);
                }

            } else {
                clearSurface();
            }
            //设置麦克风状态
            setMicVisible("2".equals(clubSeatInfo.audioState)||"3".equals(clubSeatInfo.audioState));

        } else {
            clearSurface();
            setDefSeatView(String.valueOf(clubSeatInfo.seatState));
        }
        tv_seat_num.setText(String.valueOf(clubSeatInfo.seatNum));
        this.seatInfo = clubSeatInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    //判断是否有人
    public boolean isOccupied(){
        return hasSeatUser(seatInfo);
    }

    /**
     * 显示视频绘制画面
     * @param uid uid=0 显示的是本人画面
     */
    private void showSurface(int uid) {
        if (uid == 0) uid = this.uid;
        if (surfaceView == null) {
            if (this.uid == uid) {
                surfaceView = RtcManager.getInstance().createLocalSurface(uid);
            } else {
                surfaceView = RtcManager.getInstance().createRemoteSurface(uid);
            }
        }
        if (surfaceView != null) {
            fl_surface.removeAllViews();
            // A View can have only one parent, and addView would throw if the cached surface were
            // still attached elsewhere.
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeAllViews();
            }
            fl_surface.addView(surfaceView);
            fl_surface.setVisibility(VISIBLE);
            // The tag records whose video is shown, and setSeatInfo compares it to detect a user
            // change.
            fl_surface.setTag(uid);
        }
    }

    /**
     * Clearing both the cache and the tag makes the next showSurface create a fresh surface.
     */
    public void clearSurface(){
        fl_surface.setVisibility(GONE);
        surfaceView = null;
        fl_surface.setTag(null);
        fl_surface.removeAllViews();
    }

    /**
     * 显示随机色子消息
     */
    public void showDiceMsg(LiveDiceMsg msg){
        // The dice plays only when the sender's account matches this seat's account; msg.from must
        // be non-null.
        if (msg.from.equals(seatInfo.account) && fl_dice != null){
            fl_dice.startDice(msg);
        }
    }

    /**
     *  连麦刷新push消息
     */
    public void handleRefreshLink(ClubRefreshLinkMsg msg) {
        if (msg == null) return;
        // Status "1" seats msg.userInfo at the seat whose location matches. Any other status is a
        // leave, matched by uid rather than location, and resets the seat to the open "0" view.
        // Neither branch touches the video surface.
        if ("1".equals(msg.status)) {
            if (location!= msg.location) return;
            this.seatInfo.user = msg.userInfo;
            //有人
            seatInfo.seatState = "1";
            ImageLoader.loadImage(this.seatInfo.user.avatar,iv_bg);
            tv_nick_name.setText(this.seatInfo.user.nickname);
            setSeatViewState(true);
        } else {
            if (seatInfo != null && seatInfo.user != null && seatInfo.user.uid == msg.userInfo.uid) {
                //说明要下麦
                seatInfo.seatState = "0";
                seatInfo.user = null;
                setSeatViewState(false);
                setDefSeatView("0");
            }
        }
    }

    //更新摄像头状态
    public void updateSurface(int uid, boolean isClose) {
        // Ignored unless the seat is occupied by uid, where 0 means the local user.
        if (!hasSeatUser(seatInfo) || !isSeatOwnedBy(uid)) return;
        if (isClose) {
            clearSurface();
        } else {
            showSurface(uid);
        }
    }

    //更新声音状态
    public void updateMicState(int uid, boolean isClose) {
        if (!hasSeatUser(seatInfo) || !isSeatOwnedBy(uid)) return;
        // isClose true shows the mic icon, which marks a closed mic, as in setSeatInfo.
        setMicVisible(isClose);
    }

    //展示当前正在说话的人
    public void showSpeaking(int uid) {
        if (hasSeatUser(seatInfo) && isSeatOwnedBy(uid)) {
            //已显示时不重复触发，1秒后隐藏
            if (iv_speaking.getVisibility() == VISIBLE) return;
            iv_speaking.setVisibility(VISIBLE);
            iv_speaking.postDelayed(hideSpeakingRunnable, 1000);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (linkPresenter != null)
            linkPresenter.detachView();
        super.onDetachedFromWindow();
    }

    /**
     * Status "3" shows the lock icon with no prompt and hides the nickname. Any other value shows
     * the default icon, the tap-to-link prompt and the waiting text. Both clear the surface
     * children and the mic icon.
     */
    private void setDefSeatView(String isLock) {
        tv_nick_name.setText( "等待连麦");
        //如果是锁定就不显示昵称
        tv_nick_name.setVisibility("3".equals(isLock) ? GONE : VISIBLE);
        tv_link_def.setCompoundDrawablesWithIntrinsicBounds(0, "3".equals(isLock) ?  R.drawable.ic_club_seat_lock : R.drawable.ic_video_link_seat_def,0,0);
        tv_link_def.setText("3".equals(isLock) ? "" : "点击连麦");


        fl_surface.removeAllViews();
        iv_mic_state.setVisibility(GONE);
    }

    private void setMicVisible(boolean isVisible) {
        iv_mic_state.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Occupied means a non-null user with a non-zero uid; the seatInfo argument itself must be
     * non-null.
     */
    private boolean hasSeatUser(SeatInfo seatInfo) {
        return seatInfo.user != null && seatInfo.user.uid != 0;
    }

    private boolean isSelfOnSeat() {
        return isSeatOwnedBy(uid);
    }

    private boolean isSeatOwnedBy(int uid) {
        if (uid == 0) uid = this.uid;
        return seatInfo != null && seatInfo.user != null && uid == seatInfo.user.uid;
    }

    /**
     * linkFlag "1" means the host must approve, so the prompt and sendLinkRequest take the apply
     * path; otherwise the user joins directly. When getMediaPermission is empty, the request is
     * sent only after the runtime permission is granted. The context must be an Activity for the
     * cast.
     */
    private void confirmLink(final ClubRoomUser roomUser){
        String tip = "1".equals(itemListener.getTeamInfo().linkFlag)?"房主同意连麦申请后即可入座，确定发起连麦申请吗？" : "确定发起连麦吗？";
        EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null,tip, true,
        new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() { }
            @Override
            public void doOkAction() {
                //添加校验，是否有音视频使用权限，没有就向添加权限
                if (TextUtils.isEmpty(itemListener.getMediaPermission())){
                    PermissionUtil.request((Activity) getContext(), new PermissionUtil.OnPermissionGranted() {
                        @Override
                        public void onRequestSuccess() {
                            sendLinkRequest(roomUser);
                        }
                    });
                }else {
                    sendLinkRequest(roomUser);
                }

            }
        }).show();
    }

    /**
     * 发送连麦请求
     */
    private void sendLinkRequest(ClubRoomUser roomUser){
        // The loading indicator is hidden again by onTipMsg, onLinkApplied, onLinkSuccess or
        // onLinkClosed.
        itemListener.setLoadingVisible(true);
        if ("1".equals(itemListener.getTeamInfo().linkFlag)) {
            linkPresenter.applyLink(roomUser.teamId,"audio_vedio",String.valueOf(seatInfo.seatNum));
        } else {
            linkPresenter.joinLink(roomUser.teamId,"audio_vedio",String.valueOf(seatInfo.seatNum));
        }
    }

    @Override
    public void onTipMsg(String msg) {
        // The presenter reports failures as tip messages, so the loading started in
        // sendLinkRequest ends here too.
        itemListener.setLoadingVisible(false);
        ToastUtil.show(msg);
    }

    @Override
    public void onTipMsg(int resId) {

    }

    @Override
    public void onSeatStateChanged() {
        if (itemListener!=null){
            // Seat operations can change any seat, so the controller reloads them all.
            itemListener.refreshSeats();
        }
    }

    @Override
    public void onLinkFailed() {

    }

    @Override
    public void onLinkApplied() {
        itemListener.setLoadingVisible(false);
        ToastUtil.show("连麦申请成功");
    }


    @Override
    public void onLinkSuccess(ClubLinkResult linkResult) {
        if (linkResult!=null){
            // linkId is needed later by disconnectLink and by the state sync calls.
            seatInfo.linkId = linkResult.linkId;
        }
        itemListener.setLoadingVisible(false);
        Log.e("audio", "muteLocalAudioStream:false");
        itemListener.setToggleStates("1","2");
        // Role 1 publishes with video muted and audio open, matching the stored videoState "2",
        // the audioState "1" and the toggle states "1","2".
        RtcManager.getInstance().getEngine().setClientRole(1);
        RtcManager.getInstance().getEngine().muteLocalVideoStream(true);
        RtcManager.getInstance().getEngine().muteLocalAudioStream(false);
        // The new seat user carries only the uid, set below, which makes isSelfOnSeat true. Avatar
        // and nickname come from userInfo instead.
        seatInfo.user = new SeatUser();
        //默认关闭视频
        seatInfo.videoState = "2";
        seatInfo.audioState = "1";

        if (userInfo!=null){
            ImageLoader.loadImage(userInfo.realmGet$avatar(),iv_bg);
            tv_nick_name.setText(userInfo.realmGet$nickname());
        }

        setSeatViewState(true);
        seatInfo.user.uid = uid;
        //更新连麦状态 连麦中
        itemListener.onInputTypeChanged("audio_vedio");
    }

    @Override
    public void onLinkClosed() {
        itemListener.setLoadingVisible(false);
        itemListener.setToggleStates("0","0");
        seatInfo.user = null;
        // Role 2 stops publishing. The user and the surface are cleared and the toggles reset to
        // "0","0".
        RtcManager.getInstance().getEngine().setClientRole(2);
        setSeatViewState(false);
        clearSurface();
        itemListener.onInputTypeChanged("");
    }

    @Override
    public void onLinkStateChanged(String audioState) {
        seatInfo.audioState = audioState;
        Log.e("audio", "muteLocalAudioStream:" +("2".equals(audioState)));
        // Audio state "2" mutes the local stream and shows the closed-mic icon.
        RtcManager.getInstance().getEngine().muteLocalAudioStream("2".equals(audioState));
        //通知状态改变
        itemListener.setToggleStates(audioState,seatInfo.videoState);
        setMicVisible("2".equals(audioState));
    }

    @Override
    public void onVideoStateChanged(String videoState) {
        seatInfo.videoState = videoState;
        // Video state "2" mutes local video and clears the surface; any other value shows the
        // local surface. seatInfo.user must be set, which onLinkSuccess ensures.
        RtcManager.getInstance().getEngine().muteLocalVideoStream("2".equals(videoState));
        //通知状态改变
        itemListener.setToggleStates(seatInfo.audioState,videoState);
        updateSurface(seatInfo.user.uid,"2".equals(videoState));
    }

    public void rejectLink(String seatLocation) {
        if (TextUtils.isEmpty(seatLocation)||itemListener == null) return;
        final ClubRoomUser roomUser = itemListener.getTeamInfo();
        if (roomUser == null) return;
        // The applying flag is cleared on every seat view. Only the view whose location equals seatLocation
        // then calls joinLink for that seat.
        itemListener.setLinkApplying(false);
        // The comparison is on strings, so location 3 matches "3" but not "03".
        if (String.valueOf(location).equals(seatLocation)){
            linkPresenter.joinLink(roomUser.teamId,"audio_vedio",seatLocation);
        }
    }

    public void updateSeatDefState(String roleId, String status) {
        if (TextUtils.isEmpty(roleId)||TextUtils.isEmpty(status)){
            return;
        }
        // roleId is matched against location as a string. For example, roleId "2" with status "3"
        // on seat 2 stores the state and shows the lock view, whether or not the seat is occupied.
        if(roleId.equals(String.valueOf(location))){
            seatInfo.seatState = status;
            setDefSeatView(status);
        }
    }


    /**
     * Switches between the open-seat prompt and the occupied layers. fl_surface becomes visible
     * here even when it holds no surface yet.
     */
    private void setSeatViewState(boolean isHasSeat) {
        tv_link_def.setVisibility(isHasSeat ? GONE : VISIBLE);//空座位 展示等待连麦
        v_cover.setVisibility(isHasSeat ? VISIBLE : GONE);//占用座位背景色
        iv_bg.setVisibility(isHasSeat ? VISIBLE : GONE);
        fl_dice.setVisibility(isHasSeat ? VISIBLE : GONE);
        fl_surface.setVisibility(isHasSeat ? VISIBLE : GONE);
    }
}
