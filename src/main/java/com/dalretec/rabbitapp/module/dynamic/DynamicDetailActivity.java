/*
 * Shows a vertically paged feed of posts, one full-screen post per page, parsed from a JSON list
 * in the launching intent and opened at the intent's position. A scroll listener finds the item
 * that is fully visible and stores it as the current model and item view. It then moves the one
 * shared video player into that page and fetches fresh details, dropping any reply that arrives
 * after the user has moved on. Touches reach a gesture detector through onTouch: a single tap
 * prompts to unlock a locked post and toggles playback, and a double tap sends a praise. Child
 * clicks, the report sheet and the gift dialog all act on these same fields and patch the visible
 * item view directly.
 */
package com.dalretec.rabbitapp.module.dynamic;

import listener.TouchEventListener;

import storage.UserDataStore;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.dalretec.rabbitapp.module.dynamic.adapter.DynamicDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;

import app.navigation.IntentNavigator;
import app.session.CallLauncher;
import app.user.ClubApi;
import app.user.UserRepository;

import pay.RechargeHelper;

import utils.AnimUtils;
import util.EventCenter;
import utils.ToastUtils2;

/**
 * <p>
 * 动态详情页面
 */

public class DynamicDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, TouchEventListener, EventCenter.EventListener, DynamicDetailAdapter.TitleCallback {


    @BindView(R.id.rl_gift_parent)
    RelativeLayout parent;

    @BindView(R.id.tv_title_back)
    TextView tv_title_back;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.tv_report)
    TextView tv_report;
    /**
     * Vertical list that, with the PagerSnapHelper attached in initView, settles on exactly one
     * post per page.
     */
    @BindView(R.id.recyclerView)
    VerticalRecyclerView recyclerView;
    /**
     * Container for short-lived praise icons; playPraiseAnim adds one per praise and removes it
     * when its animation ends.
     */
    @BindView(R.id.iv_praise_anim)
    RelativeLayout iv_praise_anim;
    /**
     * Plays gift animations when the gift dialog sends a message; destroyed and cleared in
     * onDestroy.
     */
    @BindView(R.id.v_glob_anim)
    GlobalAnimView globalAnimView;

    private DynamicDetailAdapter adapter;
    /**
     * Position last handled by the scroll listener. It starts at -1 so that the first settled
     * item, including position 0, still counts as a change and gets loaded.
     */
    private int firstVisiblePosition = -1;
    private GestureDetector gestureDetector;
    /**
     * One video player view reused for every page; updateMediaLayout moves it into the current
     * item's fl_video container.
     */
    private DynamicVideoLayout videoLayout;
    /**
     * Whether the current post has a video URL; onResume restarts playback only when this is true.
     */
    private boolean hasVideo = false;
    /**
     * The fl_video container that holds videoLayout right now. It is emptied before the player is
     * attached somewhere else.
     */
    private FrameLayout videoContainer = null;
    /**
     * Adapter position of the post on screen. It is seeded from the intent and updated by the
     * scroll listener, and it is used to replace list entries and to report a deletion back to the
     * caller.
     */
    private int currentPosition;
    /**
     * Combo gift message kept between gift dialog openings; onCountDownFinish sends it as the
     * combo end and then clears it.
     */
    private GiftChatMsg comboGiftMsg;
    /**
     * Bound view of the current page. Counter, praise and follow changes are written straight into
     * it instead of rebinding the adapter item.
     */
    private View currentItemView;
    /**
     * Post on the current page. It stays null until the scroll listener first resolves an item,
     * and until then taps, praise and the report sheet do nothing.
     */
    private DynamicModel dynamicModel;
    private List<DynamicModel> dynamicList;

    /**
     * Besides returning the layout, this puts the window into fullscreen mode each time the base
     * class asks for the layout id.
     */
    @Override
    public int getContentViewId() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_dynamic_detail;
    }

    /**
     * Drives the custom title TextView. A null or empty title hides it, which updateMediaLayout
     * does for video posts; any other title is shown, for example "2/5" for the picture index.
     */
    @Override
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tv_title_name.setVisibility(View.GONE);
        } else {
            tv_title_name.setText(title);
            tv_title_name.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }


    /**
     * Builds a one-post-per-page vertical pager. Change animations are turned off so that
     * notifyItemChanged redraws a replaced post in place without a cross-fade.
     */
    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        InitConfig initConfig = UserDataStore.getInstance().getInitConfig();
        // The limited flag in the init config picks the adapter's mode. A missing config counts as
        // 0, so the adapter is created with false.
        int isLock = initConfig == null ? 0 : initConfig.realmGet$config().realmGet$limited();
        adapter = new DynamicDetailAdapter(this, isLock == 1);
        recyclerView.setAdapter(adapter);
        // Created once here and moved between pages by updateMediaLayout.
        videoLayout = new DynamicVideoLayout(this);
        initData(linearLayoutManager);
    }

    /**
     * Fills the adapter from the intent extras and then installs the scroll listener and gesture
     * detector that drive the rest of the screen. It needs the adapter created first, because it
     * registers callbacks on it.
     */
    private void initData(final LinearLayoutManager linearLayoutManager) {
        dynamicList = new ArrayList<>();
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            // Gson needs the TypeToken subclass to keep the generic List type. A JSON value of
            // null gives a null list, and the next check covers that.
            dynamicList = new Gson().fromJson(data, new com.google.gson.reflect.TypeToken<List<DynamicModel>>() {
            }.getType());
        }
        currentPosition = getIntent().getIntExtra("position", 0);
        if (dynamicList != null && !dynamicList.isEmpty()) {
            adapter.setNewData(dynamicList);
            // The scroll listener added below also fires after a layout pass with dx and dy of 0,
            // which is how the first post gets selected without any swipe. With a missing or empty
            // list nothing is set and the pager stays empty.
            recyclerView.scrollToPosition(currentPosition);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Skips the callback when the fully visible item has not changed, or when no item
                // is fully visible mid-swipe (-1).
                if (firstVisiblePosition == firstCompletelyVisibleItemPosition || firstCompletelyVisibleItemPosition < 0)
                    return;
                // Example: a swipe that settles on post 3 stores position 3 and its view, moves
                // the player and asks for details of its blog id. firstVisiblePosition is updated
                // last, so a null item at that position is tried again on the next scroll event.
                currentPosition = firstCompletelyVisibleItemPosition;
                currentItemView = linearLayoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
                if (firstCompletelyVisibleItemPosition >= 0 && adapter != null) {
                    dynamicModel = adapter.getItem(firstCompletelyVisibleItemPosition);
                    if (dynamicModel == null) return;
                    updateMediaLayout();
                    loadDynamicDetail(dynamicModel.realmGet$blogid(), false);
                    firstVisiblePosition = firstCompletelyVisibleItemPosition;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Back and report only respond while the list is idle, so they act on a settled
                // current post.
                tv_title_back.setClickable(newState == RecyclerView.SCROLL_STATE_IDLE);
                tv_report.setClickable(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });
        adapter.setOnItemChildClickListener(this);
        adapter.setTitleCallback(this);
        // The base listener does nothing itself. The double-tap listener below supplies the
        // single-tap and double-tap handling, and events arrive through onTouch.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if(dynamicModel == null) return false;
                // A locked post opens the unlock prompt, and playback is still toggled after it.
                if(dynamicModel.realmGet$locked() == 1){
                    showUnlockDialog();
                }
                if (videoLayout != null)
                    videoLayout.togglePlayPause();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap praises the current post, the same as tapping the praise button.
                praiseDynamic();
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }


    /**
     * Copies praise and view counts, follow visibility and the praise icon from the given model
     * into currentItemView. Example: the user's own post, or isfollowed equal to 1, gives GONE for
     * both the follow icon and its label.
     */
    private void refreshCounters(DynamicModel dynamic) {
        if (currentItemView == null || dynamic == null) return;
        TextView tv_praises = currentItemView.findViewById(R.id.tv_praises);
        TextView tv_browse = currentItemView.findViewById(R.id.tv_browse);
        ImageView iv_focus = currentItemView.findViewById(R.id.iv_focus);
        ImageView iv_praise = currentItemView.findViewById(R.id.iv_praise);
        tv_praises.setText(String.valueOf(dynamic.realmGet$praises()));
        tv_browse.setText(String.valueOf(dynamic.realmGet$views()));
        boolean isMe = dynamic.realmGet$userid().equals(UserRepository.getCurrentUser().realmGet$userid());
        iv_focus.setVisibility(isMe || dynamic.realmGet$isfollowed() == 1 ? View.GONE : View.VISIBLE);
        // The follow label always takes the same visibility as the follow icon.
        currentItemView.findViewById(R.id.tv_focus).setVisibility(iv_focus.getVisibility());
        iv_praise.setImageResource(dynamic.realmGet$praised() == 1 ? R.mipmap.ic_praises_d_p : R.mipmap.ic_praises_d_n);
    }

    private void followUser(final DynamicModel item) {
        // On success the item is marked followed in memory and refreshCounters redraws the current
        // page, which hides the follow controls.
        UserRepository.getUserByUid(item.realmGet$userid())
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onError(String s) {
                        // Uses a fixed failure text when the error message is empty.
                        ToastUtils2.show(TextUtils.isEmpty(s) ? "关注失败" : s);
                    }

                    @Override
                    public void onSuccess(SingletonHolder follow) {
                        super.onSuccess(follow);
                        ToastUtils2.show(getString(R.string.follow_success));
                        if (adapter != null) {
                            item.realmSet$isfollowed(1);
                            refreshCounters(item);
                        }
                    }
                });
    }

    /**
     * Asks for confirmation before the current post's author is blacklisted.
     */
    private void showBlackListDialog() {
        String inviteMsg = getString(R.string.black_list_tip);
        showConfirmDialog(inviteMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addToBlack();
                dialog.dismiss();
            }
        });
    }


    /**
     * 添加到黑名单，点击举报时用到
     */
    private void addToBlack() {
        // Reads the author from dynamicModel when the confirm button is pressed. Either result
        // only shows a toast, and the list is left as it is.
        ClubApi.addToBlacklist(dynamicModel.realmGet$userid()).subscribe(new SimpleSingleObserver<SingletonHolder>() {
            @Override
            public void onError(String error) {
                ToastUtils2.show("加入黑名单失败");
            }

            @Override
            public void onSuccess(SingletonHolder model) {
                ToastUtils2.show("加入黑名单成功");
            }
        });
    }


    /**
     * 删除动态
     */
    private void deleteBlog() {
        // On success sets RESULT_OK with currentPosition in the "position" extra and then closes
        // the screen.
        ClubApi.deleteBlog(dynamicModel.realmGet$blogid()).subscribe(new SimpleSingleObserver<SingletonHolder>() {
            @Override
            public void onError(String error) {
                ToastUtils2.show("删除失败，请稍后重试~");
            }

            @Override
            public void onSuccess(SingletonHolder model) {
                ToastUtils2.show("删除成功");
                Intent intent = new Intent();
                intent.putExtra("position", currentPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Cancelable confirm dialog shared by blacklist and delete. The negative button only
     * dismisses, and the caller's listener handles the positive button, including dismissing it.
     */
    private void showConfirmDialog(String inviteMsg, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(inviteMsg)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", onClickListener)
                .show();
    }


    /**
     * 点赞
     */
    private void praiseDynamic() {
        // The praise animation plays on both success and failure. Only success updates the icon
        // and shows the stored count plus one, for example 12 becomes 13, and the model's own
        // count is left unchanged.
        if(dynamicModel == null) return;
        ClubApi.praiseBlog(dynamicModel.realmGet$blogid()).subscribe(new SimpleSingleObserver<SingletonHolder>() {
            @Override
            public void onError(String error) {
                playPraiseAnim();
            }

            @Override
            public void onSuccess(SingletonHolder model) {
                super.onSuccess(model);
                playPraiseAnim();
                if (currentItemView != null) {
                    ImageView iv_praise = currentItemView.findViewById(R.id.iv_praise);
                    TextView tv_praise = currentItemView.findViewById(R.id.tv_praises);
                    iv_praise.setImageResource(R.mipmap.ic_praises_d_p);
                    tv_praise.setText(String.valueOf(dynamicModel.realmGet$praises() + 1));
                }
            }
        });
    }

    /**
     * Fetches the latest copy of a post. position captures the page at request time, so the reply
     * is ignored if the user has moved to another page or the current blog id differs, and a slow
     * response does not overwrite the post now shown.
     */
    private void loadDynamicDetail(final String blogId, final boolean refresh) {
        final int position = currentPosition;
        ClubApi.getBlogDetail(blogId).subscribe(new SimpleSingleObserver<DynamicDetailModel>() {
            @Override
            public void onError(String code) {
            }

            @Override
            public void onSuccess(DynamicDetailModel model) {
                super.onSuccess(model);
                if (model == null || model.blog == null) return;
                if (adapter == null) return;
                if (position != currentPosition || dynamicModel == null || !TextUtils.equals(blogId, dynamicModel.realmGet$blogid())) return;
                DynamicModel blog = model.blog;
                // Without a forced refresh or a change in lock state, only the counters are
                // patched in place. Otherwise the list entry is replaced and rebound, and a lock
                // change also re-runs updateMediaLayout so the media matches the new state.
                boolean changeLock = dynamicModel.realmGet$locked() != blog.realmGet$locked();
                if (!refresh && !changeLock){
                    refreshCounters(blog);
                }else{
                    adapter.getData().set(currentPosition, blog);
                    adapter.notifyItemChanged(currentPosition);
                    dynamicModel = blog;
                    if(changeLock){
                        updateMediaLayout();
                    }
                }
            }
        });
    }


    /**
     * 如果是图片，设置标题
     * 如果是视频，去掉标题
     */
    private void updateMediaLayout() {
        // Needs currentItemView, which the scroll listener sets; if that view has no fl_video
        // container, nothing changes.
        FrameLayout fl_video = currentItemView != null ? currentItemView.findViewById(R.id.fl_video) : null;
        if (fl_video == null) return;
        // Empties the previous host first, because Android's addView throws for a view that still
        // has a parent.
        if (videoContainer != null) {
            videoContainer.removeAllViews();
        }
        hasVideo = !TextUtils.isEmpty(dynamicModel.realmGet$video_url());
        if (videoLayout != null) {
            videoLayout.pause();
        }
        if (hasVideo) {
            setTitle(null);
            // A locked video post keeps the title hidden and does not attach or start the player.
            // Unlocking runs this method again with the unlocked copy.
            if(dynamicModel.realmGet$locked() == 1) return;
            fl_video.removeAllViews();
            fl_video.addView(videoLayout);
            // The first picture is passed along with the URL, so a video post needs at least one
            // entry in picturelist.
            videoLayout.playVideo(dynamicModel.realmGet$picturelist().get(0), dynamicModel.realmGet$video_url());
            videoContainer = fl_video;
        } else {
            ViewPager picPager = currentItemView.findViewById(R.id.picPager);
            if (picPager != null) {
                // The title shows the pager's 1-based page over the picture count; for example,
                // item 0 of 4 pictures gives "1/4".
                setTitle(String.format("%s/%s", picPager.getCurrentItem() + 1, dynamicModel.realmGet$picturelist().size()));
            }
        }
    }

    /**
     * 点击赞助按钮
     */
    private void showGiftDialog(final DynamicModel dynamic) {
        // Builds the recipient info from the post's author and stops listening to EventCenter
        // while the dialog is open. onGiftDismiss registers again and stores the combo message
        // that the dialog hands back, and the stored message is passed in on the next opening.
        MsgUserInfo targetInfo = new MsgUserInfo();
        targetInfo.userid = dynamic.realmGet$userid();
        targetInfo.avatar = dynamic.realmGet$avatar();
        targetInfo.nickname = dynamic.realmGet$nickname();
        EventCenter.getInstance().unregister(this);
        GiftShopDialog giftShopDialog = new GiftShopDialog();
        giftShopDialog.setFromType("user")
                .setUserId(dynamic.realmGet$userid())
                .setUserInfo(targetInfo)
                .setComboMsg(comboGiftMsg)
                .setGiftShopListener(new GiftShopListener() {
                    @Override
                    public void onGiftDismiss(GiftChatMsg comboGiftMsg) {
                        DynamicDetailActivity.this.comboGiftMsg = comboGiftMsg;
                        EventCenter.getInstance().register(DynamicDetailActivity.this);
                    }

                    @Override
                    public void onSendGiftMsg(GiftChatMsg msg) {
                        if (msg == null) return;
                        DynamicDetailActivity.this.comboGiftMsg = msg;
                        // A gift with a special zip and no recipient gets one, filled with the
                        // author's nickname, before the global animation plays.
                        if (!TextUtils.isEmpty(msg.info.gift.realmGet$special_zip()) && msg.info.toUserInfo == null) {
                            MsgUserInfo toUserInfo = new MsgUserInfo();
                            toUserInfo.nickname = dynamic.realmGet$nickname();
                            msg.info.toUserInfo = toUserInfo;
                        }
                        globalAnimView.showGiftAnim(msg);
                    }

                    @Override
                    public int getSpend() {
                        return 0;
                    }
                })
                .show(getSupportFragmentManager(), null);
    }

    private void playPraiseAnim() {
        // Each call adds a new icon, so rapid praises overlap. The listener removes each icon only
        // when its own animator ends.
        final ImageView praiseView = new ImageView(DynamicDetailActivity.this);
        praiseView.setImageResource(R.mipmap.ic_praises_d_p);
        iv_praise_anim.addView(praiseView);
        ObjectAnimator praiseAnimator = AnimUtils.createPraiseAnimator(praiseView, 1000,
                1f, 1f, 0f,
                2.5f, 1.8f, 2f);
        praiseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iv_praise_anim.removeView(praiseView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        praiseAnimator.start();
    }

    @Override
    public void initTO() {

    }

    /**
     * Video restarts only if the current post has one. The post is reloaded with refresh set to
     * true, so its whole entry is replaced with the server copy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoLayout != null && hasVideo) {
            videoLayout.start();
        }
        if (dynamicModel != null && !TextUtils.isEmpty(dynamicModel.realmGet$blogid())) {
            loadDynamicDetail(dynamicModel.realmGet$blogid(), true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pauses the shared player whenever the screen is no longer in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoLayout != null) {
            videoLayout.pause();
        }
    }

    /**
     * Releases the player, tears down the gift animation view, drops the combo message and
     * unregisters from EventCenter, which onGiftDismiss may have registered with.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoLayout != null) {
            videoLayout.release();
        }
        if (globalAnimView != null) {
            globalAnimView.destroy();
            globalAnimView = null;
        }
        comboGiftMsg = null;
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void onCountDownTicks(long millis) {

    }

    /**
     * Sends the stored combo message as the end of the combo and clears it, so the next gift
     * dialog gets no combo.
     */
    @Override
    public void onCountDownFinish() {
        NimCustomMsgManager.sendComboEndMsg(comboGiftMsg);
        comboGiftMsg = null;
    }

    /**
     * Bound through ButterKnife to the back and report buttons, which the scroll listener makes
     * unclickable while the list moves.
     */
    @Override
    @OnClick({R.id.tv_title_back, R.id.tv_report})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.tv_report:
                report();
                break;
        }
    }

    /**
     * The sheet depends on ownership, found by comparing the author id with the current user's id.
     * Other users' posts offer report and blacklist, and the user's own post offers only delete.
     */
    private void report() {
        if (dynamicModel == null) return;
        boolean isMe = dynamicModel.realmGet$userid().equals(UserRepository.getCurrentUser().realmGet$userid());
        ActionSheetDialog dialog = new ActionSheetDialog(DynamicDetailActivity.this).builder();
        if (!isMe) {
            dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startReport();
                        }
                    })
                    .addSheetItem("拉黑", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            showBlackListDialog();
                        }
                    });
        } else {
            dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    showDeleteDialog();
                }
            });
        }
        dialog.show();
    }

    /**
     * Confirming dismisses the prompt and then calls unlockDynamic.
     */
    private void showUnlockDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确定花费20金币，解锁该动态吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface v, int which) {
                        v.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface v, int which) {
                        v.dismiss();
                        unlockDynamic();
                    }
                })
                .show();
    }

    private void showDeleteDialog() {
        showConfirmDialog("删除后不可恢复，确认删除吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteBlog();
                dialog.dismiss();
            }
        });
    }

    /**
     * On success the returned copy replaces the entry at currentPosition, the whole list is
     * rebound, and updateMediaLayout attaches the now unlocked media.
     */
    public void unlockDynamic() {
        if(dynamicModel != null){
            ClubApi.unlockBlog(dynamicModel.realmGet$blogid())
                    .subscribe(new SimpleSingleObserver<DynamicDetailModel>() {
                        @Override
                        public void onSuccess(DynamicDetailModel res) {
                            super.onSuccess(res);
                            ToastUtils2.show("解锁成功");
                            if (res != null && res.blog != null && adapter != null && adapter.getData() != null) {
                                adapter.getData().set(currentPosition, res.blog);
                                adapter.notifyDataSetChanged();
                                dynamicModel = res.blog;
                                updateMediaLayout();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils2.show(msg);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // An ApiError with code 501 opens the recharge prompt; the string
                            // callback shows the server message as a toast.
                            if (e instanceof ApiError && ((ApiError) e).getCode() == 501) {
                                RechargeHelper.getInstance()
                                        .showGoldNotEnoughDialog(getString(R.string.gold_not_enough), "sendgift", "user");
                            }
                        }
                    });
        }
    }

    /**
     * Opens the report screen for the post's author and does nothing when the author id is empty.
     */
    private void startReport() {
        if (dynamicModel == null) return;
        if (TextUtils.isEmpty(dynamicModel.realmGet$userid())) return;
        IntentNavigator.openReportReason(this, dynamicModel.realmGet$userid());
    }

    /**
     * The adapter parameter hides the field of the same name. Every case except praise uses the
     * tapped item, while praise acts on dynamicModel.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) return;
        DynamicModel item = (DynamicModel) adapter.getItem(position);
        if (item == null) return;
        switch (view.getId()) {
            case R.id.rl_praise:
                praiseDynamic();
                break;
            case R.id.iv_gift:
                showGiftDialog(item);
                break;
            case R.id.rl_option:
                // The option button starts a throttled video call to the author and refuses a call
                // to the user's own id.
                if (!TextUtils.isEmpty(item.realmGet$userid())) {
                    if (item.realmGet$userid().equals(UserRepository.getCurrentUser().realmGet$userid())) {
                        ToastUtils2.show("亲，不可以呼叫自己哦~");
                        return;
                    }
                    CallLauncher.callThrottled(this, item.realmGet$userid(), AVChatType.VIDEO);
                }
                break;
            case R.id.iv_face:
                IntentNavigator.openFriendDetails(DynamicDetailActivity.this, item.realmGet$userid());
                break;
            case R.id.iv_focus: {
                followUser(item);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Touch events from the TouchEventListener source go into the gesture detector that initData
     * set up.
     */
    @Override
    public void onTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }

}
