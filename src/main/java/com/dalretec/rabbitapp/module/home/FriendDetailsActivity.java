/*
 * Shows a user profile screen. init reads the friendid extra and decides whether the profile is
 * the current user's own. It draws any cached Friend at once, then loadUserInfo fetches the full
 * UserInfo and updateUserInfo redraws the header, tags, growing values and the two pager pages.
 * mUserInfo stays null until that load succeeds, and chat, video, gift, follow, block and greet
 * actions return early until then. Follow and block changes update mUserInfo and the views locally
 * after the server call succeeds, without reloading the profile.
 */
package com.dalretec.rabbitapp.module.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.GrowingValue;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.dalretec.rabbitapp.mvp.presenter.FriendListPresenter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.widget.GrowingItemView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.pingan.baselibs.widget.TitleLayout;

import app.navigation.IntentNavigator;
import butterknife.OnClick;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import app.session.CallLauncher;
import app.user.ClubApi;
import app.user.UserRepository;
import loading.LoadingDialog;
import storage.UserDataStore;
import utils.IconLoader;
import utils.PermissionUtil;
import utils.ScreenUtils;
import utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友详情页
 */

public class FriendDetailsActivity extends BaseActivity {

    public TitleLayout mTitleBar;
    public Button mBtnFollow;
    public View mBottomBar;
    public View ll_blog_send;
    public ImageView ivHead;
    public FrameLayout flVideoHead;
    public FrameLayout flVideoCover;
    public TextView tvVideoPrice;
    public TextView tvAudioPrice;
    public TextView tvName;
    public TextView tvGenderAge;
    public GrowingItemView givRichValue;
    public GrowingItemView givCharmValue;
    public GrowingItemView givFansValue;
    public TextView hello_tv;
    public LinearLayout flagLayout0;
    public LinearLayout flagLayout1;
    public LinearLayout flag2Layout;
    public JudgeNestedScrollView scrollView;
    public ViewPager vp_content;
    public TextView tv_dynamic_num;
    public TextView tab_dynamic;
    public View line_dynamic;
    public TextView tab_info;
    public View line_info;
    public Button btnChat;
    public Button btnVideo;
    public CollapsingToolbarLayout collapsing_toolbar;
    public AppBarLayout appbar_layout;
    public Toolbar toolbar;
    public Button btn_greet_loog;
    public GlobalAnimView vGlobAnim;
    public RoundedImageView ivGuard;
    public View guardBar;
    public ImageView ivGuardIcon;
    public Button btn_video_loog;
    public RecyclerView tags_rv;
    public View usertags_ll;
    public TextView followNumber;
    public TextView fansNumber;
    public RoundedImageView avatarIvHead;
    public String male;
    public String female;
    /**
     * Filled from the loaded UserInfo by updateUserInfo and appended to the rich and charm
     * description pages; it is null before the first successful load.
     */
    private String userid;
    /**
     * Id read from the intent in init; the cache lookup, the network load and the video page all
     * key on it.
     */
    private String friendId = null;
    /**
     * Null until loadUserInfo succeeds; most click handlers check it first, so the screen is inert
     * for those actions while loading or after a failed load.
     */
    private UserInfo mUserInfo;
    private LoadingDialog loadingDialog;
    /**
     * Kept so onDestroy can delete the same cache entry that was shown.
     */
    private Friend cachedFriend;
    /**
     * True only when a current user exists and their id equals friendId; it switches the title
     * actions, hides the bottom bar and changes how pages and the dynamic count render.
     */
    private boolean isSelf;
    private ViewPagerAdapter pagerAdapter;
    private FriendGiftView giftView;
    private FriendDynamicView dynamicView;
    private boolean refresh = false;//是否需要刷新
    /**
     * Per-instance flag only, so reopening the screen shows the greet button again.
     */
    private boolean greeted;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_friend_details;
    }

    @Override
    public void initView() {
        mTitleBar.setLeftClickListener(v -> finish());
        // The header image is square, with its height set to the screen width.
        ivHead.getLayoutParams().height = ScreenUtils.screenWidth;
        // The app bar is the square header plus 74dp for the strip under it, converted to pixels
        // by ScreenUtils.dp2px.
        appbar_layout.getLayoutParams().height = ScreenUtils.screenWidth
                + ScreenUtils.dp2px(74);
        setSupportActionBar(toolbar);
        scrollView.setNeedScroll(false);
        // The title bar stays transparent while the header is expanded or partly scrolled, and
        // takes the primary colour only when fully collapsed, so text stays readable over the
        // toolbar.
        appbar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {//展开状态
                    mTitleBar.setBackgroundResource(0);
                } else if (state == State.COLLAPSED) {
                    mTitleBar.setBackgroundResource(R.color.colorPrimary);
                } else {//中间状态
                    mTitleBar.setBackgroundResource(0);
                }
            }
        });
        //富豪值
        givRichValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If tapped before the first load, userid is null and Java string concatenation
                // appends the text null to the page parameter.
                String url = "https://user.example/caifu_desc.php?userid=" + userid;
                IntentNavigator.openBrowserSimple(FriendDetailsActivity.this, url, getString(R.string.rich_value), true);
            }
        });
        //魅力值
        givCharmValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://user.example/meili_desc.php?userid=" + userid;
                IntentNavigator.openBrowserSimple(FriendDetailsActivity.this, url, getString(R.string.charm_value), true);
            }
        });
        //粉丝
        givFansValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only your own profile opens the fans list; on another user's profile this tap
                // does nothing.
                if (isSelf) {
                    String url = "https://user.example/funslist.php";
                    IntentNavigator.openBrowserSimple(FriendDetailsActivity.this, url, null, true);
                }
            }
        });
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserInfo == null) return;
                SessionHelper.startP2PSession(FriendDetailsActivity.this, mUserInfo.realmGet$userid());
            }
        });
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserInfo != null) {
                    // Same throttled video call as the btn_video_loog case in onViewClicked.
                    CallLauncher.callThrottled(FriendDetailsActivity.this, mUserInfo.realmGet$userid(), AVChatType.VIDEO);
                }
            }
        });
        // When the stored LIMITED flag is true the video button is removed from layout; when the
        // key is missing it defaults to false and the button shows.
        boolean limited = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LIMITED, false);
        btnVideo.setVisibility(limited ? View.GONE : View.VISIBLE);
        //set viewpager
        pagerAdapter = new ViewPagerAdapter();
        // Page order matters: index 0 is the gift page and index 1 the dynamic page, matching
        // selectTab and the rl_info and rl_dynamic clicks.
        List<View> views = new ArrayList<>();
        giftView = new FriendGiftView(this);
        dynamicView = new FriendDynamicView(this);
        views.add(giftView);
        views.add(dynamicView);
        pagerAdapter.setData(views, null);
        vp_content.setAdapter(pagerAdapter);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            friendId = intent.getStringExtra("friendid");
        }
        // A missing intent or empty extra shows an error and closes the screen before any title
        // setup or network call.
        if (TextUtils.isEmpty(friendId)) {
            ToastUtils2.showRes(R.string.param_error);
            finish();
            return;
        }
        UserInfo self = UserRepository.getCurrentUser();
        isSelf = self != null && friendId.equals(self.realmGet$userid());
        if (isSelf) {
            // Own profile gets an edit text action, handled as tv_title_right in onClick; others
            // get a more icon, handled as iv_title_right, which opens the report/block sheet.
            mTitleBar.setRightText(R.string.edit, this);
            mTitleBar.findViewById(R.id.tv_title_more).setVisibility(View.GONE);
        } else {
            mTitleBar.setRightImage(R.mipmap.ic_more_option, this);
        }
        // The bottom bar is hidden on your own profile.
        mBottomBar.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        //读取缓存
        cachedFriend = UserDataStore.getInstance().getFriend(friendId);
        if (cachedFriend != null) {
            renderCachedFriend(cachedFriend);
        }
        // Must exist before loadUserInfo, follow and unfollow, which all show and dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Cleared at the start of every load so onResume does not reload again until
        // setNeedRefresh(true) is called once more.
        refresh = false;
        if (TextUtils.isEmpty(friendId)) {
            return;
        }
        loadingDialog.show();
        // On success the views are redrawn before the dialog closes; on error only the server
        // message is shown and the cached rendering, if any, stays.
        UserRepository.getUserInfo(friendId).subscribe(new SimpleSingleObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                updateUserInfo(info);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils2.showToast(errorMsg);
                loadingDialog.dismiss();
            }
        });
    }

    private void renderCachedFriend(Friend userInfo) {
        IconLoader.loadAvatar(userInfo.realmGet$avatar(), ivHead);
        // The cache has no growing numbers, so each view gets a value holding only its title until
        // updateUserInfo supplies real ones.
        givRichValue.setGrowing(new GrowingValue(getString(R.string.rich_value)));
        givCharmValue.setGrowing(new GrowingValue(getString(R.string.charm_value)));
        givFansValue.setGrowing(new GrowingValue(getString(R.string.fans_value)));
        // Gender 1 picks the male icon; every other value, including 0, picks the female icon.
        tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                userInfo.realmGet$gender() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female,
                0, 0, 0);

        tvGenderAge.setText(getString(R.string.format_age, userInfo.realmGet$age()));
        // The cache path sets the video price but not tvAudioPrice, which stays as laid out until
        // the server data arrives.
        tvVideoPrice.setText(userInfo.realmGet$videoRateText());
        tvName.setText(userInfo.realmGet$nickname());
        showFlags(userInfo.realmGet$tags());
    }

    private void showFlags(List<IconInfo> tags) {
        // Clearing first matters because this runs twice on a normal open, once for the cache and
        // once for server data, and would otherwise duplicate icons.
        flagLayout0.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < tags.size(); i++) {
            ImageView iv = new ImageView(this);
            IconInfo info = tags.get(i);
            // Tag sizes come in dp and are converted to pixels and truncated, for example w = 20
            // at density 3.0 becomes 60 px.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    info.realmGet$w(),
                    metrics);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    info.realmGet$h(),
                    metrics);
            IconLoader.loadSized(info.realmGet$url(),
                    iv, width, height);
            // Each icon wraps its content and gets a 5dp right margin; all tags go into
            // flagLayout0, in list order.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5,
                    metrics);
            flagLayout0.addView(iv, params);
        }
    }

    private void updateUserInfo(UserInfo userInfo) {
        // From here mUserInfo is non-null and the click actions become active.
        mUserInfo = userInfo;
        userid = mUserInfo.realmGet$userid();
        // isFollow 0 means not followed: the label offers follow and the icon is ic_unfollow; any
        // other value shows the unfollow label and the ic_follow icon.
        mBtnFollow.setText(mUserInfo.getIsFollow() == 0 ? R.string.follow : R.string.unfollow);
        mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, mUserInfo.getIsFollow() == 0 ?
                R.mipmap.ic_unfollow :
                R.mipmap.ic_follow, 0, 0);
        IconLoader.loadAvatar(userInfo.realmGet$avatar(), ivHead);

        // Growing values map by position: item 0 to rich, 1 to charm, 2 to fans. Extra items are
        // ignored, and with a shorter list the remaining views keep what they showed before, such
        // as the cache's title-only value.
        if (userInfo.getGrowingList() != null && !userInfo.getGrowingList().isEmpty()) {
            GrowingItemView[] views = {givRichValue, givCharmValue, givFansValue};
            for (int i = 0; i < userInfo.getGrowingList().size() && i < views.length; i++) {
                GrowingValue value = userInfo.getGrowingList().get(i);
                views[i].setGrowing(value);
            }
        }
        tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                userInfo.realmGet$gender() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female,
                0, 0, 0);
        tvGenderAge.setText(getString(R.string.format_age, userInfo.realmGet$age()));
        tvVideoPrice.setText(userInfo.realmGet$videoRateText());
        tvAudioPrice.setText(userInfo.realmGet$audioRateText());
        tvName.setText(userInfo.realmGet$nickname());
        showFlags(userInfo.realmGet$tags());//标签
        //礼物动态更新
        if (giftView != null) {
            giftView.setUserInfo(userInfo, isSelf);
        }
        if (dynamicView != null) {
            dynamicView.bindUser(userInfo, isSelf);
        }
        //动态数量更新
        if (userInfo.getDynamicInfo() != null && userInfo.getDynamicInfo().getDynamics() != null) {
            // For your own profile the count is one less than the list size, for example 5 entries
            // show 4; for others all 5 are counted. Without dynamic data the previous text stays.
            tv_dynamic_num.setText(String.valueOf(isSelf ? userInfo.getDynamicInfo().getDynamics().size() - 1 : userInfo.getDynamicInfo().getDynamics().size()));
        }
    }

    /**
     * Dispatches by view id, with btn_follow and l_follow sharing the follow toggle. The video
     * head and cover cases use friendId, so they work before the profile loads.
     */
    @OnClick({R.id.btn_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
            case R.id.l_follow:
                onFollowClicked();
                break;
            case R.id.btn_greet_loog:
                greet();
                break;
            case R.id.btn_video_loog:
                if (mUserInfo != null) {
                    CallLauncher.callThrottled(this, mUserInfo.realmGet$userid(), AVChatType.VIDEO);
                }
                break;
            case R.id.btn_gift:
                showGiftShop();
                break;
            case R.id.fl_video_head:
            case R.id.fl_video_cover:
                IntentNavigator.openFriendVideo(this, friendId);
                break;
        }
    }

    /**
     * As in the home list: greets once (not in teenager mode, and with the call permissions),
     * after which the button opens the chat.
     */
    private void greet() {
        if (mUserInfo == null) return;
        // After a successful greet the same button opens the private chat instead of greeting
        // again.
        if (greeted) {
            SessionHelper.startP2PSession(this, mUserInfo.realmGet$userid());
            return;
        }
        // With teenager mode on, greeting is blocked before any permission prompt.
        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false)) {
            ToastUtils2.showToast("未成年人，禁止打招呼");
            return;
        }
        // Video-call permissions must be granted before the greet request is sent; on refusal the
        // toast names what was denied.
        PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                FriendListPresenter.accost(mUserInfo.realmGet$userid()).subscribe(new SimpleSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object reply) {
                        // Set only after the server confirms, so a failed greet can be retried.
                        greeted = true;
                        btn_greet_loog.setText("私信");
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils2.showToast(msg);
                    }
                });
            }

            @Override
            public void onRequestFail(String msg) {
                ToastUtils2.showToast(String.format("请同意%s，才可以使用打招呼功能", msg));
            }
        }, PermissionUtil.getVideoPermissions());
    }

    private void showGiftShop() {
        if (mUserInfo == null) return;
        // Copies id, avatar and nickname from the loaded profile into the message model the gift
        // dialog takes.
        MsgUserInfo target = new MsgUserInfo();
        target.userid = mUserInfo.realmGet$userid();
        target.avatar = mUserInfo.realmGet$avatar();
        target.nickname = mUserInfo.realmGet$nickname();
        new GiftShopDialog().setFromType("user").setUserId(target.userid).setUserInfo(target)
                .show(getSupportFragmentManager(), null);
    }

    private void onFollowClicked() {
        if (mUserInfo == null) return;
        // The current isFollow value picks the direction: 0 follows, anything else unfollows.
        if (mUserInfo.getIsFollow() == 0) {
            follow();
        } else {
            unfollow();
        }
    }

    private void follow() {
        loadingDialog.show();
        // On success the state is flipped locally rather than reloaded: isFollow becomes 1, the
        // button switches and the fans count rises by one, for example 12 to 13. On error nothing
        // changes.
        UserRepository.getUserByUid(mUserInfo.realmGet$userid()).subscribe(new SimpleSingleObserver<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder data) {
                ToastUtils2.showRes(R.string.follow_success);
                mUserInfo.setIsFollow(1);
                mBtnFollow.setText(R.string.unfollow);
                mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_follow, 0, 0);
                GrowingValue value = givFansValue.getGrowing();
                // The fans view may have no value yet, in which case only the button changes.
                if (value != null) {
                    value.setValue(value.getValue() + 1);
                }
                givFansValue.setGrowing(value);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils2.showToast(errorMsg);
                loadingDialog.dismiss();
            }
        });
    }

    private void unfollow() {
        loadingDialog.show();
        // Mirror of follow: on success isFollow becomes 0, the button switches back and the fans
        // count drops by one.
        UserRepository.getUserByCode(mUserInfo.realmGet$userid()).subscribe(new SimpleSingleObserver<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder data) {
                ToastUtils2.showRes(R.string.del_follow_success);
                mUserInfo.setIsFollow(0);
                mBtnFollow.setText(R.string.follow);
                mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_unfollow, 0, 0);
                GrowingValue value = givFansValue.getGrowing();
                // The decrement runs only above zero, so a count of 0 stays 0 rather than going
                // negative.
                if (value != null && value.getValue() > 0) {
                    value.setValue(value.getValue() - 1);
                }
                givFansValue.setGrowing(value);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils2.showToast(errorMsg);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // The base handler runs first, then the ids specific to this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                IntentNavigator.openEditMain(this);
                break;
            case R.id.iv_title_right:
                showMoreDialog();
                break;
            case R.id.rl_info:
                // selectTab is called directly as well as through onPageSelected because ViewPager
                // does not call onPageSelected when the requested page is already current.
                selectTab(0);
                vp_content.setCurrentItem(0);
                break;
            case R.id.rl_dynamic:
                selectTab(1);
                vp_content.setCurrentItem(1);
                break;
        }
    }

    private void selectTab(int index) {
        // Index 0 highlights the info tab in pink and shows its underline; any other index
        // highlights the dynamic tab instead.
        tab_info.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.pink : R.color.gray_ccbdb1));
        tab_dynamic.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.gray_ccbdb1 : R.color.pink));
        line_info.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        line_dynamic.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
    }

    private void showMoreDialog() {
        if (mUserInfo == null) return;

        // The block state is read when the sheet opens, so the label and the action it triggers
        // agree even if the state changes later.
        final boolean isInBlack = mUserInfo.getIsBlack() == 1;
        new ActionSheetDialog(this)
                .builder()
                .addSheetItem("举报",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showReportDialog();
                            }
                        })
                .addSheetItem(isInBlack ? "取消拉黑" : "拉黑",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                toBlackList(isInBlack);
                            }
                        })
                .show();
    }

    private void showReportDialog() {
        // Only reachable from the more sheet, which needs mUserInfo loaded.
        IntentNavigator.openReportReason(this, mUserInfo.realmGet$userid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached Friend for this user id is deleted, so the next open of this profile starts
        // without a cache unless the list saves it again.
        if (cachedFriend != null) {
            UserDataStore.getInstance().removeFriends(cachedFriend.realmGet$userid());
        }
    }

    private void toBlackList(boolean isInBlack) {
        // Unblocking runs straight away, while blocking first asks for confirmation.
        if (isInBlack) {
            removeFromBlack();
        } else {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.black_list_tip)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blocking only starts after the user confirms; cancel just closes the
                        // dialog.
                        addToBlack();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void removeFromBlack() {
        // On success isBlack is set to 0 so the next sheet offers block again; on failure a fixed
        // message is shown and the server message is not used.
        ClubApi.removeFromBlacklist(mUserInfo.realmGet$userid())
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder data) {
                        ToastUtils2.showToast("移除黑名单成功");
                        mUserInfo.setIsBlack(0);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils2.showToast("移除黑名单失败");
                    }
                });
    }

    private void addToBlack() {
        // On success isBlack is set to 1 so the next sheet offers unblock; the local state is
        // untouched on failure.
        ClubApi.addToBlacklist(mUserInfo.realmGet$userid())
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder data) {
                        ToastUtils2.showToast("加入黑名单成功");
                        mUserInfo.setIsBlack(1);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils2.showToast("加入黑名单失败");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request 101 returns the position of a deleted dynamic, and the page removes that
            // item without reloading the profile. The position defaults to -1 when the extra is
            // absent.
            case 101://删除
                if (data == null || dynamicView == null) return;
                int position = data.getIntExtra("position", -1);
                dynamicView.removeDynamicAt(position);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen reloads on return only for the user's own profile, and only when
        // setNeedRefresh(true) was called since the last load.
        if (refresh && isSelf) {
            loadUserInfo();
        }
    }

    /**
     * Public so other code can mark the profile stale; the reload happens on the next onResume,
     * and only for your own profile.
     */
    public void setNeedRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
