/*
 * Shows one user's profile as a horizontally paged media viewer: a snapping full-size gallery of
 * album items, with the profile video put first when there is one, above a thumbnail strip kept in
 * step with the shown page. initTO reads the user id from the intent, wires both adapters and asks
 * the presenter for the user. The GiftView callback showGiftReceiver stores that user and fills
 * the header, tag icons and both lists from one shared album list. The scroll listener starts the
 * video on each newly settled page and releases the previous page's player, tracking both in the
 * current/last fields that the pause, resume, mute and tap handlers also read. Clicks are
 * throttled to one per second and close the page, open the details page or start a video call.
 */
package com.dalretec.rabbitapp.module.home;

import logging.Logger;

import ImageLoaders.ImageLoader;

import storage.UserDataStore;

import utils.ScreenUtils;

import utils.IconLoader;
import utils.StatusBarUtil;
import utils.ToastUtils2;

import app.navigation.IntentNavigator;
import app.session.CallLauncher;
import app.user.UserRepository;

import stack.ActivityStack;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.widget.MPVideoView;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.module.home.adapter.FriendPhotoVideoAdapter;
import com.dalretec.rabbitapp.module.home.adapter.FriendvidoAdapter;
import com.dalretec.rabbitapp.module.home.manager.HorizontalRecyclerView;
import com.dalretec.rabbitapp.mvp.presenter.FriendVideoPresenter;

import java.util.List;

import rabbit.ui.callback.GiftView;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Serves as the presenter's GiftView, as the child-click listener of the gallery adapter and as
 * the GlideListener of the gallery RecyclerView.
 */
public class FriendVideoActivity extends BaseActivity implements GiftView, BaseQuickAdapter.OnItemChildClickListener, HorizontalRecyclerView.GlideListener {
    @BindView(R.id.iv_hander)
    public RoundedImageView ivHander;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.friend_vieorlview)
    public RecyclerView friendVieorlview; // 下面的图片
    @BindView(R.id.iv_vido)
    public TextView ivVido;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.recyclerView)
    public HorizontalRecyclerView recyclerView;  // 视频播放
    @BindView(R.id.flag_layout)
    public LinearLayout flagLayout;
    @BindView(R.id.rl_hander)
    public RelativeLayout rlHander;
    @BindView(R.id.iv_mute)
    public ImageView iv_mute;
    /**
     * Read from the "friendid" extra and stays null when the extra is missing; it drives the load,
     * the details navigation and the call.
     */
    public String friendId;
    public FriendVideoPresenter presenter;
    public FriendvidoAdapter friendVideoAdapter;
    public FriendPhotoVideoAdapter photoVideoAdapter;
    /**
     * Null until showGiftReceiver runs; its album list is the list both adapters hold, so a
     * gallery position and a thumbnail position name the same album entry.
     */
    public UserInfo userInfo;

    @Override
    public int getContentViewId() {
        StatusBarUtil.setTransparent(this);
        isStatusBarTextBlack = false;
        return R.layout.activity_friend_video;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initTO() {
        Intent intent = getIntent();
        if (null != intent) {
            friendId = intent.getStringExtra("friendid");
        }
        presenter = new FriendVideoPresenter(this);

        friendVideoAdapter = new FriendvidoAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        friendVieorlview.setLayoutManager(linearLayoutManager);
        friendVieorlview.setAdapter(friendVideoAdapter);

        photoVideoAdapter = new FriendPhotoVideoAdapter();
        photoVideoAdapter.setOnItemChildClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setUpGlideListener(this);
        recyclerView.setAdapter(photoVideoAdapter);

        // Snapping makes each swipe settle on one page, so the first completely visible position
        // in the scroll listener is the page being shown.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns -1 while no item is fully on screen, as in the middle of a swipe, so
                // nothing switches until a page settles.
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItemPosition < 0) return;
                BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                if (viewHolder == null) {
                    return;
                }

                // onScrolled fires many times per swipe; this guard keeps the player switch to
                // once per new page, and the starting value -1 lets page 0 count as new.
                if (currentPosition == firstVisibleItemPosition) {
                    return;
                }
                // Stays null unless the new page has a video, which leaves lastCoverView null for
                // pages without one.
                ImageView coverView = null;
                // Stops and releases the previous page's player and shows its play icon and cover
                // again, so at most one video plays at a time.
                if (lastVideoView != null && lastPlayIcon != null && lastCoverView != null) {
                    lastVideoView.pause();
                    lastVideoView.release();
                    lastVideoView.setVisibility(View.GONE);
                    lastPlayIcon.setVisibility(View.VISIBLE);
                    lastCoverView.setVisibility(View.VISIBLE);
                    lastCoverView = null;
                    lastPlayIcon = null;
                    lastVideoView = null;
                }
                if (userInfo != null && userInfo.realmGet$album_photo() != null && userInfo.realmGet$album_photo().realmGet$album() != null) {
                    // Positions past the end of the album skip playback here, but the selection
                    // and the last-view fields below are still updated.
                    if (userInfo.realmGet$album_photo().realmGet$album().size() > firstVisibleItemPosition) {
                        Plist plist = userInfo.realmGet$album_photo().realmGet$album().get(firstVisibleItemPosition);
                        if (plist != null && !TextUtils.isEmpty(plist.realmGet$avatar_video())) {
                            currentVideoView = viewHolder.getView(R.id.videoView);
                            playIcon = viewHolder.getView(R.id.iv_video_play);
                            coverView = viewHolder.getView(R.id.iv_view_pic);
                            currentVideoView.setVisibility(View.VISIBLE);
                            String videoUrl = plist.realmGet$avatar_video();
                            currentVideoView.setCacheEnabled(true);
                            currentVideoView.setUrl(videoUrl);
                            currentVideoView.start();
                            currentVideoView.setLooping(true);
                            // The mute button's selected state means sound on, so the player is
                            // muted when it is not selected.
                            currentVideoView.setMute(!iv_mute.isSelected());
                            playIcon.setVisibility(View.GONE);
                        } else {
                            currentVideoView = null;
                            playIcon = null;
                        }
                    }
                }
                // Highlights the matching thumbnail and records the page, then keeps this page's
                // views so the next page change can tear them down.
                friendVideoAdapter.setSelectedPosition(firstVisibleItemPosition);
                currentPosition = firstVisibleItemPosition;
                lastVideoView = currentVideoView;
                lastPlayIcon = playIcon;
                lastCoverView = coverView;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.log("onScrollStateChanged", newState + "");
            }
        });
        presenter.getUserInfo(friendId, false);

        friendVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The thumbnail index is used directly on the album list, which works because
                // showUserInfo gives both adapters the same list.
                Plist plist = userInfo.realmGet$album_photo().realmGet$album().get(position);
                if (plist == null) return;
                // A tap on the already selected thumbnail does nothing; otherwise the gallery
                // jumps and the scroll listener handles selection and playback.
                if (friendVideoAdapter.getSelectedPosition() == position) return;
                recyclerView.scrollToPosition(position);
            }
        });
        // Each of these views is routed through onClick by its id.
        ivClose.setOnClickListener(this);
        rlHander.setOnClickListener(this);
        ivVido.setOnClickListener(this);
        iv_mute.setOnClickListener(this);
        findViewById(R.id.more_detail_tv).setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The status bar is transparent, so the content is pushed down by the status bar height to
        // stay below it.
        View StatusBar = findViewById(R.id.content_rl);
        RelativeLayout.LayoutParams StatusBarParams = (RelativeLayout.LayoutParams) StatusBar.getLayoutParams();
        StatusBarParams.topMargin = ScreenUtils.getStatusBarHeight(getMContext());
        StatusBar.setLayoutParams(StatusBarParams);
    }

    @Override
    public void showGiftReceiver(UserInfo userInfo) {
        // Stored before the views are filled so the scroll and click handlers can index its album.
        this.userInfo = userInfo;
        showUserInfo(userInfo);
    }

    @Override
    public void showMyGifts(List<MyGift> gifts) {

    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Fills the header, then builds the album list in place: the profile video goes in as entry 0,
     * and an empty album gets one avatar entry.
     */
    @SuppressLint("SetTextI18n")
    public final void showUserInfo(UserInfo userInfo) {
        addFlagIcons(userInfo.realmGet$tags());
        ImageLoader.loadAvatar(userInfo.realmGet$avatar(), ivHander);
        // A gender value of 1 picks the male background and icon; any other value picks the female
        // ones.
        tvAge.setBackgroundResource(userInfo.realmGet$gender() == 1 ?
                R.drawable.bg_male_age
                : R.drawable.bg_female_age);
        tvName.setText(userInfo.realmGet$nickname());
        tvAge.setCompoundDrawablesWithIntrinsicBounds(userInfo.realmGet$gender() == 1 ? R.drawable.ic_sex_male
                : R.drawable.ic_sex_female, 0, 0, 0);
        tvAge.setText(String.valueOf(userInfo.realmGet$age()));
        tvAge.setVisibility(View.VISIBLE);

        // In the limited state the button text leaves out the rate.
        if (UserDataStore.getInstance().isLimited()) {
            ivVido.setText("开始约会");
        } else {
            ivVido.setText("开始约会 （" + userInfo.realmGet$videoRateText() + "）");
        }
        ivVido.setVisibility(View.VISIBLE);
        // The call button is hidden when the profile shown is the current user's own.
        if (UserRepository.getCurrentUser().realmGet$userid().equals(userInfo.realmGet$userid())) {
            ivVido.setVisibility(View.GONE);
        }

        // 添加静态动态头像
        if (!TextUtils.isEmpty(userInfo.realmGet$avatar_video())) {
            Plist plist = new Plist();
            plist.realmSet$avatar_video(userInfo.realmGet$avatar_video());
            plist.realmSet$src(userInfo.realmGet$avatar_video_pictures());
            plist.realmSet$avatar(userInfo.realmGet$avatar());
            userInfo.realmGet$album_photo().realmGet$album().add(0, plist);
        }
        //判断是否有相册 没有添加头像
        if (userInfo.realmGet$album_photo().realmGet$album().isEmpty()) {
            Plist plist = new Plist();
            plist.realmSet$src(userInfo.realmGet$avatar());
            userInfo.realmGet$album_photo().realmGet$album().add(plist);
        }
        if (!userInfo.realmGet$album_photo().realmGet$album().isEmpty()) {
            friendVideoAdapter.setNewData(userInfo.realmGet$album_photo().realmGet$album());
            // With only one entry there is nothing to pick, so the thumbnail strip is hidden,
            // while the gallery still gets the list.
            if (userInfo.realmGet$album_photo().realmGet$album().size() <= 1) {
                friendVieorlview.setVisibility(View.GONE);
            }
            photoVideoAdapter.setNewData(userInfo.realmGet$album_photo().realmGet$album());
        } else {
            friendVieorlview.setVisibility(View.GONE);
        }
    }

    /**
     * 添加标签图片 flagLayout
     */
    public final void addFlagIcons(List<IconInfo> tagList) {
        // Cleared first so a repeated call replaces the icons instead of adding more.
        flagLayout.removeAllViews();
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        for (int i = 0; i < tagList.size(); i++) {
            ImageView img = new ImageView(this);
            IconInfo iconInfo = tagList.get(i);
            // Tag sizes are in dp and are converted to pixels, e.g. 20 dp at density 3.0 gives 60
            // px.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$w(), outMetrics);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$h(), outMetrics);
            IconLoader.load(iconInfo.realmGet$url(), img, w, h);
            // -2 is WRAP_CONTENT for both sides, and the 5 dp right margin spaces the icons apart.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, outMetrics);
            flagLayout.addView(img, lp);
        }
    }

    /**
     * Static, so the one-second throttle is shared by every instance of this activity.
     */
    public static long lastClickTime;

    // 距上次点击至少 1 秒时返回 true
    public static boolean isFastClick() {
        // With the last accepted click at 10000 ms, a click at 10400 gives 400, returns false and
        // keeps the stamp; a click at 11000 gives 1000, returns true and moves the stamp to 11000.
        if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The throttle covers every id here, including the mute toggle.
        if (!isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl_hander:
                IntentNavigator.openFriendDetails(this, friendId);
                break;
            case R.id.iv_vido:
                UserRepository.getCurrentUser();
                // Without a user id no call is placed.
                if (friendId == null) return;
                CallLauncher.callThrottled(this, friendId, AVChatType.VIDEO);
                break;
            case R.id.more_detail_tv:
                exitPage();
                break;
            case R.id.iv_mute:
                // Toggles sound on or off and applies it to the playing video and to the thumbnail
                // adapter, which is then redrawn.
                iv_mute.setSelected(!iv_mute.isSelected());
                if (currentVideoView != null) {
                    currentVideoView.setMute(!iv_mute.isSelected());
                }
                friendVideoAdapter.setMute(!iv_mute.isSelected());
                friendVideoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * The current views belong to the shown page and are null when that page has no video; the
     * last views are the ones released on the next page change.
     */
    public MPVideoView currentVideoView;
    public MPVideoView lastVideoView;
    public View playIcon;
    public View lastPlayIcon;
    public ImageView lastCoverView;

    public int currentPosition = -1;

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the current player is released here.
        if (currentVideoView != null) {
            currentVideoView.pause();
            currentVideoView.release();
        }
        currentVideoView = null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) {
            return;
        }
        // Only video entries react, and they act on currentVideoView, the player of the page last
        // settled on, not on a view taken from the tapped item.
        Plist plist = (Plist) adapter.getItem(position);
        if (plist == null) {
            return;
        }
        if (!TextUtils.isEmpty(plist.realmGet$avatar_video())) {
            if (currentVideoView == null) {
                return;
            }
            if (playIcon == null) {
                return;
            }
            // A visible play icon marks a paused video, so a tap resumes it and hides the icon,
            // and the next tap pauses it and shows the icon.
            if (playIcon.getVisibility() == View.VISIBLE) {
                currentVideoView.resume();
                playIcon.setVisibility(View.GONE);
            } else {
                playIcon.setVisibility(View.VISIBLE);
                currentVideoView.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentVideoView != null) {
            currentVideoView.pause();
            // The player is always paused, and it is also released when its play state is 1.
            if (currentVideoView.getCurrentPlayState() == 1) {
                currentVideoView.release();
            }
        }
        // The icon is shown while away; onResume resumes the player and hides it again, even if
        // the video had been paused by a tap.
        if (playIcon != null) {
            if (playIcon.getVisibility() == View.GONE) {
                playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentVideoView != null) {
            currentVideoView.resume();
        }

        if (playIcon != null) {
            if (playIcon.getVisibility() == View.VISIBLE) {
                playIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void exitPage() {
        // When a details activity is already on the stack, this page just finishes with the open
        // animation instead of starting another one.
        if (ActivityStack.getInstance().contains(FriendDetailsActivity.class)) {
            finish();
            overridePendingTransition(R.anim.activity_open, 0);
            return;
        }
        // Otherwise a details page is opened with a transition before this one finishes.
        IntentNavigator.openFriendDetailsWithTransition(this, friendId);
        finish();
    }
}
