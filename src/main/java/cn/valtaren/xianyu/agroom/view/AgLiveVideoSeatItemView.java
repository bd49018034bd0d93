/*
 * Renders one seat of a video live room: an empty seat shows a waiting or host placeholder, and an
 * occupied one shows avatar, name, starlight count, mic icon and, in video mode, a SurfaceView
 * from VideoEngineManager. bindSeatInfo is the entry point: it decides occupancy, toggles
 * visibility through setSeatViewState, then attaches, keeps or clears the surface. fl_surface's
 * tag records the uid whose surface is shown. Clicks on parts of the seat go to an ItemListener
 * along with the stored SeatInfo and the index given by setLocation. setMUid must be called before
 * binding so the user's own seat gets a local rather than a remote view.
 */
package cn.valtaren.xianyu.agroom.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.pingan.baselibs.base.BaseFrameView;

import lib.base.common.util.image.ImageLoader;
import lib.shared.data.model.entity.seat.SeatUser;
import lib.shared.data.model.entity.seat.detail.SeatInfo;
import media.video.engine.manager.VideoEngineManager;

/**
 * 视频直播间座位View
 * <p>
 * 1.头像和昵称，没有上麦显示等待连麦
 */
public class AgLiveVideoSeatItemView extends BaseFrameView {

    @BindView(R.id.itemView)
    public View itemView;
    @BindView(R.id.cl_user)
    public ConstraintLayout cl_user;
    @BindView(R.id.fl_surface)
    public FrameLayout fl_surface;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_xg)
    public TextView tv_xg;
    @BindView(R.id.tv_yue)
    public TextView tv_yue;
    @BindView(R.id.tv_link_def)
    public TextView tv_link_def;
    @BindView(R.id.tv_nick_name)
    public TextView tv_nick_name;
    @BindView(R.id.tv_seat_num)
    public TextView tv_seat_num;
    @BindView(R.id.iv_mic_state)
    public ImageView iv_mic_state;
    @BindView(R.id.v_cover)
    public View v_cover;
    /**
     * Plays dice animations; showDice forwards only messages from the account on this seat.
     */
    @BindView(R.id.fl_dice)
    public DiceAnimView fl_dice;
    /**
     * Starts as an empty SeatInfo from init, so click handlers and showDice have an object before
     * the first bind.
     */
    public SeatInfo seatInfo; //当前座位信息
    public boolean occupied; //座位是否被占用
    /**
     * Set by setLocation and passed back in onItemClick; index 1 hides the nickname on an empty
     * seat and also hides the tv_yue label.
     */
    public int seatLocation; //当前座位的索引
    public int seatState = 0;
    /**
     * Compared with the seat uid in attachSurface to choose a local camera view over a remote one.
     */
    public int myUid; //我的Uid
    public int liveMode;
    public ItemListener itemListener;

    /**
     * The view currently attached to fl_surface, or null; it is reset before each re-attach so
     * attachSurface creates a new one.
     */
    public SurfaceView surfaceView;

    public AgLiveVideoSeatItemView(@NonNull Context context) {
        super(context);
    }

    public AgLiveVideoSeatItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AgLiveVideoSeatItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.item_ag_live_video_seat;
    }

    @Override
    public void init() {
        super.init();
        seatInfo = new SeatInfo();
    }

    /**
     * 展示骰子动画
     *
     * @param diceMsg diceMsg
     */
    public void showDice(LiveDiceMsg diceMsg) {
        // Dice messages from any account other than this seat's are ignored.
        if (!diceMsg.from.equals(seatInfo.account)) {
            return;
        }
        if (fl_dice != null) {
            fl_dice.playDice(diceMsg);
        }
    }

    /**
     * @param bindSeat 座位信息
     */
    public void bindSeatInfo(SeatInfo bindSeat) {
        this.seatInfo = bindSeat;

        String xgCount;//星光
        //设置这个座位的UID
        boolean isUserOnSeat = 0 != bindSeat.uid && null != bindSeat.user && !TextUtils.isEmpty(bindSeat.account);
        this.occupied = isUserOnSeat;
        SeatUser seatUser = bindSeat.user;

        //设置是否有人
        setSeatViewState(isUserOnSeat);

        //先判断有没有人
        if (isUserOnSeat) {

            //设置面板的背景和用户名
            ImageLoader.loadImage(seatUser.avatar, iv_bg);
            tv_nick_name.setText(seatUser.nickname);

            //如果是视频房 视频布局
            if (bindSeat.mode == 1) {
                //如果没有就创建surfaceView并不显示
                if (fl_surface.getChildCount() != 0) {
                    //根据标识判断是不是同一个surfaceView 如果不是就创建并显示
                    if (fl_surface.getTag() != null && bindSeat.uid != (int) fl_surface.getTag()) {
                        //和上面一样
                        surfaceView = null;
                        // Reached when the surface shown belongs to a different uid: drop it and
                        // build one for this seat. When the tag matches the bound uid, the
                        // existing surface is left in place.
                        fl_surface.setVisibility(View.GONE);
                        attachSurface(bindSeat);
                    }
                } else {
                    // No surface attached yet: reset and create one for this uid.
                    surfaceView = null;
                    fl_surface.setVisibility(View.GONE);
                    //初始化surfaceView
                    attachSurface(bindSeat);
                }
            } else {
                //如果是音频房 就把surfaceView清空
                clearSurface();
            }

            //设置用户星光
            if (!TextUtils.isEmpty(bindSeat.user.starlight)) {
                xgCount = bindSeat.user.starlight;
            } else {
                // An empty starlight value is shown as 0.
                xgCount = "0";
            }
            tv_xg.setText(String.format("%s星光", xgCount));

            //设置麦克风状态图标
            iv_mic_state.setVisibility(bindSeat.micState != 2 ? View.GONE : View.VISIBLE);
        } else {
            //如果没有人在线 就清空
            if (bindSeat.position != 1) { //判断是不是主播 不是主播的情况
                // A non-host empty seat shows the waiting prompt and the link placeholder; the
                // host seat, position 1, shows only the host icon.
                tv_nick_name.setText("等待连麦");
                tv_link_def.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_video_link_seat_def, 0, 0);
                tv_link_def.setText("点击连麦");
            } else { //是主播的情况
                tv_link_def.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_video_live_seat_host, 0, 0);
                tv_link_def.setText("");
            }
            // Empty seats never keep a video view attached.
            clearSurface();
            fl_surface.removeAllViews();
            iv_mic_state.setVisibility(View.GONE);
        }

        // Position 1 is labelled as host and other seats are numbered from 1; for example,
        // position 3 shows 2.
        tv_seat_num.setText(bindSeat.position == 1 ? "主持人" : String.valueOf(bindSeat.position - 1));
    }

    @OnClick({R.id.cl_user, R.id.itemView, R.id.tv_xg, R.id.tv_yue})
    public void onClick(View view) {
        // Clicks are ignored until a listener is set, and also when taps come too fast.
        if (itemListener == null || DoubleUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.itemView:
                // onItemClick receives the index from setLocation, not seatInfo.position.
                itemListener.onItemClick(seatInfo, seatLocation);
                break;
            case R.id.cl_user:
                itemListener.onUserClick(seatInfo);
                break;
            case R.id.tv_xg:
                itemListener.onXgClick(seatInfo);
                break;
            case R.id.tv_yue:
                itemListener.onYueClick(seatInfo);
                break;
        }
    }

    /**
     * 此座位是否占用
     *
     * @return 是否占用
     */
    public boolean isOccupied() {
        // Reflects the last bindSeatInfo call; false before any bind.
        return occupied;
    }

    /**
     * 存储房间座位用户信息
     */
    public SeatInfo getSeatInfo() {
        return seatInfo;
    }

    /**
     * 设置这个View的索引
     *
     * @param location 索引
     */
    public void setLocation(int location) {
        seatLocation = location;
    }

    /**
     * 设置引用
     */
    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMUid(int uid) {
        myUid = uid;
    }

    /**
     * 初始化列表view大小
     *
     * @param width 宽度
     */
    public void setSize(int width) {
        if (fl_dice != null && itemView != null) {
            // The dice view gets half the seat width; nothing changes if either bound view is
            // missing.
            fl_dice.setSize(width / 2);
            itemView.getLayoutParams().width = width;
        }
    }

    public void setDiceAnimCallBack(DiceAnimView.DiceAnimCallback callBack) {
        if (callBack != null && fl_dice != null) {
            fl_dice.setDiceAnimCallBack(callBack);
        }
    }

    /**
     * 设置座位View的状态
     *
     * @param occupied 是否占用[true 说明占用，false，说明没占用]
     */
    private void setSeatViewState(boolean occupied) {
        tv_yue.setVisibility(occupied ? View.VISIBLE : View.GONE);
        // tv_link_def is the reverse of the others: it is shown only on empty seats.
        tv_link_def.setVisibility(occupied ? View.GONE : View.VISIBLE);
        v_cover.setVisibility(occupied ? View.VISIBLE : View.GONE);
        // The nickname stays visible on empty seats, where it carries the waiting text, except at
        // index 1.
        tv_nick_name.setVisibility(occupied || seatLocation != 1 ? View.VISIBLE : View.GONE);
        tv_xg.setVisibility(occupied ? View.VISIBLE : View.GONE);
        tv_yue.setVisibility(occupied ? View.VISIBLE : View.GONE);
        iv_bg.setVisibility(occupied ? View.VISIBLE : View.GONE);
        fl_dice.setVisibility(occupied ? View.VISIBLE : View.GONE);
        fl_surface.setVisibility(occupied ? View.VISIBLE : View.GONE);
    }

    /**
     * 控制约的UI的显示和隐藏
     *
     * @param aboj 是否显示
     */
    public void setYueVisible(boolean aboj) {
        // Needs the flag, a non-host index and a bound uid; for example, passing true on an empty
        // seat with uid 0 still hides the label.
        tv_yue.setVisibility(aboj && seatLocation != 1 && seatInfo != null && seatInfo.uid != 0 ? View.VISIBLE : View.GONE);
    }

    public void clearSurface() {
        fl_surface.setVisibility(View.GONE);
        surfaceView = null;

        if (fl_surface.getChildCount() > 0) {
            // Tag 0 marks that no surface is shown; with no children left, the next video bind
            // takes the create path.
            fl_surface.setTag(0);
            fl_surface.removeAllViews();
        }
    }

    /**
     * 监听回调
     */
    public interface ItemListener {  //点击列表事件
        void onXgClick(SeatInfo seatInfo);

        void onYueClick(SeatInfo seatInfo);

        void onUserClick(SeatInfo seatInfo);

        void onItemClick(SeatInfo seatInfo, int position);
    }

    /**
     * 创建surfaceView
     *
     * @param bindSeat bindSeat
     */
    private void attachSurface(SeatInfo bindSeat) {
        // Creates a view only when none is held; bindSeatInfo sets surfaceView to null first, so
        // each call from there builds a new one.
        if (surfaceView == null) {
            //如果还没有创建surfaceView，这里创建一次
            if (myUid == bindSeat.uid) {
                // The user's own seat uses the local camera view; every other seat gets a remote
                // view for its uid.
                surfaceView = VideoEngineManager.getInstance().createLocalView(bindSeat.uid);
            } else {
                surfaceView = VideoEngineManager.getInstance().createRemoteView(bindSeat.uid);
            }
        }

        //查看surfaceView是否存在
        if (surfaceView != null) {
            fl_surface.removeAllViews();
            // A view can have only one parent, so the surface is detached from any previous
            // container before being added here.
            if (surfaceView.getParent() != null) {
                //如果surfaceView 有父布局的话 父布局进行清除
                ((ViewGroup) surfaceView.getParent()).removeAllViews();
            }
            //加入现有布局中
            fl_surface.addView(surfaceView);
            // The uid tag set next is what bindSeatInfo compares to decide whether to rebuild the
            // surface.
            fl_surface.setVisibility(VISIBLE);
            //标记当前的surfaceView的用户
            fl_surface.setTag(bindSeat.uid);
        }
    }

}
