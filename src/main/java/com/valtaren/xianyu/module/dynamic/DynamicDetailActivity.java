/*
 * Shows a full-screen, vertically paged feed of dynamic posts. The posts arrive as JSON in the
 * launching intent, and the feed opens at the given position. When a new page becomes fully
 * visible, the scroll listener sets currentPosition, currentItemView and currentDynamic, which
 * most actions (praise, unlock, report, block, delete) then read. refreshMedia moves the one
 * shared DynamicVideoLayout into that page's video frame, or shows a picture counter instead.
 * loadDynamic then fetches fresh details to patch counts or replace the item. Touches forwarded
 * through handleTouchEvent drive a GestureDetector: single taps unlock or toggle playback, and
 * double taps praise. Lifecycle callbacks pause, resume and release the video layout.
 */
package com.valtaren.xianyu.module.dynamic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtaren.apppublicmodule.MessageHelper;
import com.valtaren.apppublicmodule.gift.GiftShopDialog;
import com.valtaren.modellib.api.DynamicApi;
import com.valtaren.modellib.api.UserManager;
import com.valtaren.modellib.data.model.CurrentUser;
import com.valtaren.modellib.data.model.FriendInfo;
import com.valtaren.modellib.data.model.MsgUserInfo;
import com.valtaren.modellib.data.model.ReportReason;
import com.valtaren.modellib.data.model.dynamic.DynamicDetailResponse;
import com.valtaren.modellib.data.model.dynamic.DynamicModel;
import com.valtaren.modellib.net.ApiError;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.modellib.net.callback.ApiResponse;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.avchat.AvChatLauncher;
import com.valtaren.xianyu.module.dynamic.adapter.DynamicAdapter;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.giftanim.utils.GiftAnimUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.AnimUtil;
import com.pingan.baselibs.utils.CountDownManager;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;

import io.realm.cd;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页
 */

public class DynamicDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, DynamicAdapter.TitleCallback, TouchEventListener, CountDownManager.CountDownListener {

    @BindView(R.id.tv_title_back)
    TextView tv_title_back;

    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    @BindView(R.id.tv_report)
    TextView tv_report;

    /**
     * Hosts the pages; its touch events reach this activity through handleTouchEvent.
     */
    @BindView(R.id.recyclerView)
    VerticalRecyclerView recyclerView;

    /**
     * Container that playPraiseAnimation adds a short-lived icon to on each praise and removes it
     * from when the animation ends.
     */
    @BindView(R.id.iv_praise_anim)
    RelativeLayout iv_praise_anim;

    /**
     * Root view handed to GiftAnimUtil so gift combo animations draw over the whole screen.
     */
    @BindView(R.id.parent)
    RelativeLayout parent;

    /**
     * Adapter index of the page in view. It is seeded from the "position" extra and updated on
     * each page change. It picks the item to replace after unlock or reload, and it is returned to
     * the caller on delete.
     */
    private int currentPosition;

    /**
     * Starts at -1 so the first fully visible page, even position 0, counts as new and triggers
     * refreshMedia and loadDynamic.
     */
    private int lastIndex = -1;

    private DynamicAdapter adapter;

    /**
     * View of the current page. It stays null until the scroll listener finds a fully visible
     * page, and until then refreshMedia and bindItemCounts do nothing.
     */
    private View currentItemView;

    /**
     * Model of the page in view. It is replaced when an unlock or reload returns newer data for
     * the same position.
     */
    private DynamicModel currentDynamic;

    private List<DynamicModel> list;

    /**
     * True when the current item has a non-empty video URL; onResume only resumes the player when
     * this is set.
     */
    private boolean playingVideo = false;

    /**
     * Frame that last received videoLayout. It is emptied before the player moves, because an
     * Android view can have only one parent.
     */
    private FrameLayout mediaContainer = null;

    /**
     * One player instance reused for every page rather than one per item.
     */
    private DynamicVideoLayout videoLayout;

    private GestureDetector detector;

    private GiftAnimUtil giftAnimUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        // Window flags are applied here together with returning the layout id, so the screen runs
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        // A vertical LinearLayoutManager plus PagerSnapHelper makes each item a full page that
        // snaps into place after a swipe.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // Change animations are turned off so that notifyItemChanged and notifyDataSetChanged
        // after an unlock or reload rebind in place without a crossfade.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        // userLevel stays 0 when no CurrentUser is stored. The handle is closed before the adapter
        // is built, and only a level of exactly 1 makes the adapter flag true.
        int userLevel = 0;
        cd realm = cd.yV();
        CurrentUser currentUser = realm.aa(CurrentUser.class).zD();
        if (currentUser != null) {
            currentUser = realm.f(currentUser);
        }
        if (currentUser != null) {
            userLevel = currentUser.getUserInfo().getLevel();
        }
        realm.close();

        // The second argument is true only for level 1; for example, level 2 or a missing user
        // both pass false.
        adapter = new DynamicAdapter(this, userLevel == 1 ? true : false);
        recyclerView.setAdapter(adapter);

        videoLayout = new DynamicVideoLayout(this);

        // Gift animations are attached to the root layout so they overlay every page.
        giftAnimUtil = new GiftAnimUtil(this);
        giftAnimUtil.initGiftView(parent);

        // The same layout manager is passed in so the scroll listener can ask it for the fully
        // visible position and that page's view.
        setupList(layoutManager);
    }

    private void setupList(final LinearLayoutManager layoutManager) {
        // Starts as an empty list; Gson can return null for a JSON "null" extra, which the check
        // below also covers.
        list = new ArrayList<>();
        // Clears any stored combo-gift state when the screen opens; onDestroy and the countdown
        // callbacks clear it too.
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        String extra = getIntent().getStringExtra("data");
        if (extra != null) {
            list = new Gson().fromJson(extra, new TypeToken<List<DynamicModel>>() {
            }.getType());
        }

        // Defaults to the first page when no position is given. The scroll listener overwrites it
        // once a page settles.
        currentPosition = getIntent().getIntExtra("position", 0);

        // With no data, no adapter items are set and no scroll happens, so currentDynamic stays
        // null and the action methods return early.
        if (list != null && !list.isEmpty()) {
            adapter.setNewData(list);
            recyclerView.scrollToPosition(currentPosition);
        }

        // RecyclerView also calls onScrolled with zero deltas after a layout, so the initial
        // scrollToPosition yields a first refresh for the starting page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns -1 while a swipe leaves two pages partly on screen, so page changes only
                // register once a page fully settles.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                // This returns when no item is fully visible (position -1), or when the same page
                // is still fully visible. Example: lastIndex 3 and position 3 returns early.
                if (position < 0 || lastIndex == position) {
                    return;
                }

                currentPosition = position;
                currentItemView = layoutManager.findViewByPosition(position);

                if (position >= 0 && adapter != null) {
                    currentDynamic = adapter.getItem(position);
                    // On a null item, lastIndex is left unchanged, so a later scroll event retries
                    // the same position.
                    if (currentDynamic == null) {
                        return;
                    }
                    refreshMedia();

                    // reload is false here, so loadDynamic only patches the counts unless the lock
                    // state has changed since the list was passed in.
                    loadDynamic(currentDynamic.getDynamicId(), false);

                    // Recorded last, so the same page is not refreshed again on further scroll
                    // events while it stays fully visible.
                    lastIndex = position;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Back and report only respond while the list is idle. A tap mid-swipe therefore
                // cannot act on a page whose currentDynamic is about to change.
                tv_title_back.setClickable(newState == RecyclerView.SCROLL_STATE_IDLE);
                tv_report.setClickable(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });

        adapter.setOnItemChildClickListener(this);
        adapter.setTitleCallback(this);

        // A plain SimpleOnGestureListener is enough because only the double-tap callbacks below do
        // anything.
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());

        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (currentDynamic == null) {
                    return false;
                }
                // A locked item shows the unlock prompt, and playback is still toggled afterwards.
                if (currentDynamic.getLocked() == 1) {
                    showUnlockDialog();
                }
                if (videoLayout != null) {
                    videoLayout.togglePlayback();
                }

                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap praises the current page, the same as tapping rl_praise.
                praise();
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    private void showUnlockDialog() {
        // Confirming dismisses the dialog first and then calls unlockDynamic for whatever
        // currentDynamic is at that moment.
        new AlertDialog.Builder(this)
                .setMessage("确定花费20金币，解锁该动态吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unlockDynamic();
                    }
                }).show();
    }

    /**
     * Writes praise and browse counts, follow icon and praise state straight into currentItemView
     * without going through the adapter. The follow icon is hidden for the user's own post or when
     * followed is 1. The praise icon shows its pressed image only when praised is 1.
     */
    private void bindItemCounts(DynamicModel currentDynamic) {
        if (currentItemView == null || currentDynamic == null) {
            return;
        }

        TextView tv_praises = currentItemView.findViewById(R.id.tv_praises);
        TextView tv_browse = currentItemView.findViewById(R.id.tv_browse);
        ImageView iv_focus = currentItemView.findViewById(R.id.iv_focus);
        ImageView iv_praise = currentItemView.findViewById(R.id.iv_praise);

        tv_praises.setText(String.valueOf(currentDynamic.getPraises()));
        tv_browse.setText(String.valueOf(currentDynamic.getBrowses()));
        iv_focus.setVisibility(currentDynamic.getUserId().equals(UserManager.getCurrentUser().getUserId()) || currentDynamic.getFollowed() == 1 ? View.GONE : View.VISIBLE);
        iv_praise.setImageResource(currentDynamic.getPraised() == 1 ? R.mipmap.ic_praises_d_p : R.mipmap.ic_praises_d_n);
    }

    /**
     * Returns when there is no current page view or the page has no fl_video frame. For example, a
     * page whose layout lacks that frame gets no player and no title change.
     */
    private void refreshMedia() {
        FrameLayout flVideo = currentItemView != null ? currentItemView.findViewById(R.id.fl_video) : null;
        if (flVideo == null) {
            return;
        }

        // Detaches the player from the previous page's frame before it can be added to the new
        // one.
        if (mediaContainer != null) {
            mediaContainer.removeAllViews();
        }

        playingVideo = !TextUtils.isEmpty(currentDynamic.getVideoUrl());
        if (videoLayout != null) {
            // Pauses whatever was playing before switching, including when the new item has no
            // video.
            videoLayout.onPause();
        }

        if (playingVideo) {
            // The title counter is hidden for video posts.
            setTitle(null);
            // A locked video gets no player. mediaContainer keeps pointing at the old frame, which
            // has just been emptied.
            if (currentDynamic.getLocked() == 1) {
                return;
            }

            // Clears the new frame, then adds the shared player and starts it with the first
            // picture entry and the video URL.
            flVideo.removeAllViews();
            flVideo.addView(videoLayout);
            videoLayout.playVideo(currentDynamic.getPictures().get(0), currentDynamic.getVideoUrl());

            mediaContainer = flVideo;
        } else {
            ViewPager viewPager = currentItemView.findViewById(R.id.picPager);
            if (viewPager != null) {
                // Shows the pager position as one-based over the picture count. For example, item
                // 0 of 3 pictures gives "1/3".
                setTitle(String.format("%s/%s", viewPager.getCurrentItem() + 1, currentDynamic.getPictures().size()));
            }
        }
    }

    public void unlockDynamic() {
        if (currentDynamic == null) {
            return;
        }

        // The server call spends the unlock and returns the full, now-unlocked model on success.
        DynamicApi.unlockDynamic(currentDynamic.getDynamicId()).subscribe(new ApiCallback<DynamicDetailResponse>() {
            @Override
            public void onSuccess(DynamicDetailResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (t instanceof ApiError) {
                    // Error code 501 opens the recharge dialog. Other errors only get the base
                    // handling and the message toast.
                    if (((ApiError) t).getCode() == 501) {
                        MessageHelper.showRechargeDialog(DynamicDetailActivity.this, null);
                    }
                }
            }

            public void handleResponse(DynamicDetailResponse response) {
                super.onSuccess(response);
                // The success toast is shown before the null checks, so it appears even when the
                // response carries no data.
                ToastUtil.showToast("解锁成功");
                if (response == null || response.data == null || adapter == null || adapter.getData() == null) {
                    return;
                }

                // Replaces the item at currentPosition and rebinds the whole list. currentDynamic
                // is then updated so refreshMedia can attach the now-unlocked video.
                adapter.getData().set(currentPosition, response.data);
                adapter.notifyDataSetChanged();

                currentDynamic = response.data;
                refreshMedia();
            }
        });
    }

    private void loadDynamic(final String dynamicId, final boolean reload) {
        // Errors are ignored silently, so a failed refresh leaves the page as it was.
        DynamicApi.getDynamicDetail(dynamicId).subscribe(new ApiCallback<DynamicDetailResponse>() {
            @Override
            public void onSuccess(DynamicDetailResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(String message) {

            }

            public void handleResponse(DynamicDetailResponse response) {
                super.onSuccess(response);
                if (response == null || response.data == null || adapter == null) {
                    return;
                }

                // Stale responses are dropped. For example, a request for post A that returns
                // after the user has swiped to post B is ignored.
                if (currentDynamic == null || !TextUtils.equals(dynamicId, currentDynamic.getDynamicId())) {
                    return;
                }

                DynamicModel result = response.data;
                // Compares lock state between the shown model and the fresh one; a change means
                // the media section must be rebuilt.
                boolean lockChanged = currentDynamic.getLocked() != result.getLocked();

                // On a plain page change with no lock change, only the counts are written into the
                // view and the adapter is not notified.
                if (!reload && !lockChanged) {
                    bindItemCounts(result);
                } else {
                    // On a reload (from onResume) or a lock change, the item is replaced and that
                    // position rebound. Media is rebuilt only when the lock state differs.
                    adapter.getData().set(currentPosition, result);
                    adapter.notifyItemChanged(currentPosition);

                    currentDynamic = result;

                    if (lockChanged) {
                        refreshMedia();
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_title_back, R.id.tv_report})
    @Override
    public void onClick(View v) {
        // Both views are bound through ButterKnife's OnClick annotation.
        switch (v.getId()) {
            case R.id.tv_report:
                showMoreMenu();
                break;
            case R.id.tv_title_back:
                finish();
                break;
        }
    }

    private void showMoreMenu() {
        if (currentDynamic == null) {
            return;
        }

        // For other users' posts the sheet offers report and block, and for the user's own post it
        // offers only delete.
        boolean self = currentDynamic.getUserId().equals(UserManager.getCurrentUser().getUserId());
        ActionSheetDialog dialog = new ActionSheetDialog(DynamicDetailActivity.this).builder();
        if (!self) {
            dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int positon) {
                    showReportDialog();
                }
            }).addSheetItem("拉黑", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int positon) {
                    confirmAddToBlack();
                }
            });
        } else {
            dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int positon) {
                    confirmDelete();
                }
            });
        }

        dialog.show();
    }

    private void confirmDelete() {
        showConfirmDialog("删除后不可恢复，确认删除吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
                dialog.dismiss();
            }
        });
    }

    private void confirmAddToBlack() {
        showConfirmDialog(getString(R.string.black_list_tip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addToBlack();
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the given message text with a cancel button and a confirm button that runs the
     * caller's listener.
     */
    private void showConfirmDialog(String messageId, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(DynamicDetailActivity.this)
                .setMessage(messageId)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", listener).show();
    }

    /**
     * Blocks the author of the current post. Only a toast reports the outcome; the feed itself is
     * not changed.
     */
    private void addToBlack() {
        DynamicApi.addToBlackList(currentDynamic.getUserId()).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                ToastUtil.showToast("加入黑名单成功");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast("加入黑名单失败");
            }
        });
    }

    private void delete() {
        // On success this returns RESULT_OK with the deleted item's index under "position", then
        // closes the screen.
        DynamicApi.deleteDynamic(currentDynamic.getDynamicId()).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                ToastUtil.showToast("删除成功");
                Intent intent = new Intent();
                intent.putExtra("position", currentPosition);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast("删除失败，请稍后重试~");
            }
        });
    }

    private void showReportDialog() {
        // This local adapter shadows the feed adapter field inside this method. Each row is a
        // ReportReason, and its type is sent as the reason code.
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, ReportReason.get());
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason reason = (ReportReason) adapter.getItem(which);
                        if (reason != null) startReport(reason.type);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void startReport(int reason) {
        if (currentDynamic == null) {
            return;
        }

        // The report is filed against the post author's user id, not the post id.
        DynamicApi.report(currentDynamic.getUserId(), reason).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                ToastUtil.showToastRes(R.string.tip_off_success);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToastRes(R.string.tip_off_failed);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) {
            return;
        }

        final DynamicModel data = (DynamicModel) adapter.getItem(position);
        if (data == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_face:
                AppNavigator.openUserInfo(this, data.getUserId());
                break;
            case R.id.iv_focus:
                follow(data);
                break;
            case R.id.rl_praise:
                praise();
                break;
            case R.id.iv_gift:
                showGiftDialog(data);
                break;
            case R.id.rl_option:
                // A video call starts only for a non-empty author id that is not the current user;
                // tapping your own post shows a toast instead.
                if (!TextUtils.isEmpty(data.getUserId())) {
                    if (data.getUserId().equals(UserManager.getCurrentUser().getUserId())) {
                        ToastUtil.showToast("亲，不可以呼叫自己哦~");
                        return;
                    }
                    AvChatLauncher.startCall(this, data.getUserId(), AVChatType.VIDEO);

                }
                break;
        }
    }

    private void praise() {
        if (currentDynamic == null) {
            return;
        }

        // Both outcomes play the floating praise animation. Only on success is the current page's
        // icon pressed and its count bumped.
        DynamicApi.praiseDynamic(currentDynamic.getDynamicId()).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onError(String message) {
                playPraiseAnimation();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                super.onSuccess(response);
                playPraiseAnimation();
                if (currentItemView != null) {
                    ImageView iv_praise = currentItemView.findViewById(R.id.iv_praise);
                    TextView tv_praises = currentItemView.findViewById(R.id.tv_praises);
                    iv_praise.setImageResource(R.mipmap.ic_praises_d_p);
                    // Shows the model's count plus one without storing it. For example, a post
                    // with 12 praises shows "13" while the model still holds 12.
                    tv_praises.setText(String.valueOf(currentDynamic.getPraises() + 1));
                }
            }
        });
    }

    private void playPraiseAnimation() {
        // Each call makes its own ImageView, so overlapping animations from rapid taps do not
        // share a view. Each view is removed when its animation ends.
        final ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.ic_praises_d_p);
        iv_praise_anim.addView(imageView);
        ObjectAnimator animator = AnimUtil.createAnimator(imageView, 1000, 1.0f, 1.0f, 0.0f, 2.5f, 1.8f, 2.0f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                iv_praise_anim.removeView(imageView);
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    private void showGiftDialog(final DynamicModel data) {

        // Describes the post author as the gift recipient and passes it to the gift shop as JSON.
        FriendInfo remoteUser = new FriendInfo();
        remoteUser.setUserId(data.getUserId());
        remoteUser.setAvatar(data.getAvatar());
        remoteUser.setNickname(data.getNickname());
        String sendData = JsonUtil.toJson(remoteUser);
        GiftShopDialog.showGiftShop(this, sendData, 0, 1, new GiftShopDialog.GiftShopListener() {
            @Override
            public void onGiftSendClicked(GiftShopDialog dialog, String attachmentStr) {
                // Parses the sent gift's attachment and queues it in the combo animation as the
                // sender's own gift display.
                GiftChatMsg msg = new Gson().fromJson(attachmentStr, GiftChatMsg.class);
                MsgUserInfo msgUserInfo = msg.info.msgUserInfo;
                //自己的礼物显示
                if (giftAnimUtil != null && msg != null) {
                    giftAnimUtil.addComboData(msgUserInfo, data.getNickname(), msg);
                }
            }

            @Override
            public void onGiftDisMiss() {

            }

            @Override
            public void onShowDialog() {

            }
        }, null);
    }

    private void follow(final DynamicModel data) {
        UserManager.follow(data.getUserId()).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onError(String message) {
                // An empty server message is replaced with a default failure text.
                if (TextUtils.isEmpty(message)) {
                    message = "关注失败";
                }
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                super.onSuccess(response);
                ToastUtil.showToast(getString(R.string.follow_success));
                if (adapter != null) {
                    // Marks the model as followed and rebinds counts so the follow icon is hidden
                    // on the current page.
                    data.setFollowed(1);
                    bindItemCounts(data);
                }
            }
        });
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            tv_title_name.setVisibility(View.GONE);
        } else {
            tv_title_name.setText(title);
            tv_title_name.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The player resumes only if the page in view had a video when media was last refreshed.
        if (videoLayout != null && playingVideo) {
            videoLayout.onResume();
        }

        if (currentDynamic != null) {
            if (!TextUtils.isEmpty(currentDynamic.getDynamicId())) {
                // reload is true, so the fresh model replaces the current item even when the lock
                // state has not changed.
                loadDynamic(currentDynamic.getDynamicId(), true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The player is paused whenever the screen leaves the foreground.
        if (videoLayout != null) {
            videoLayout.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player, clears the stored combo-gift key and unregisters from
        // CountDownManager.
        if (videoLayout != null) {
            videoLayout.onDestroy();
        }
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        CountDownManager.getInstance().removeListener(this);
    }

    @Override
    public void onCountDownTicks(long millisUntilFinished) {

    }

    @Override
    public void onCountDownFinish() {
        // When the combo countdown ends, the stored combo-gift key is cleared and a combo-end
        // message is sent; onCountDownStop does the same.
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        NimCustomMsgManager.sendComboEndMsg();
    }

    @Override
    public void onCountDownStop() {
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        NimCustomMsgManager.sendComboEndMsg();
    }

    @Override
    public void handleTouchEvent(MotionEvent event) {
        // The detector is created in setupList, so touches only work after initView has run.
        detector.onTouchEvent(event);
    }

    @Override
    protected boolean showTitleBar() {
        // The base title bar is suppressed because the layout supplies its own back, title and
        // report views.
        return false;
    }
}
