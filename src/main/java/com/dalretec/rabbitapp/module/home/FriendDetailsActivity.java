package com.valtaren.xianyu.module.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.api.DynamicApi;
import com.valtaren.modellib.api.GiftApi;
import com.valtaren.modellib.api.UserManager;
import com.valtaren.modellib.data.db.BannerLoader;
import com.valtaren.modellib.data.model.CachedTag;
import com.valtaren.modellib.data.model.FriendInfo;
import com.valtaren.modellib.data.model.GiftItem;
import com.valtaren.modellib.data.model.GrowingValue;
import com.valtaren.modellib.data.model.ReportReason;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.data.model.UserTag;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.modellib.net.callback.ApiResponse;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.avchat.AvChatLauncher;
import com.valtaren.xianyu.utils.AppBarStateChangeListener;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.widget.GrowingItemView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.DensityUtils;
import com.pingan.baselibs.utils.ImageLoader2;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.pingan.baselibs.widget.TitleLayout;

import io.reactivex.functions.Function;
import io.reactivex.u;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友详情页
 */

public class FriendDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_age)
    TextView tvGenderAge;
    @BindView(R.id.tv_video_price)
    TextView tvVideoPrice;
    @BindView(R.id.tv_audio_price)
    TextView tvAudioPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R.id.btn_chat)
    Button btnChat;
    @BindView(R.id.btn_video)
    Button btnVideo;
    @BindView(R.id.giv_rich_value)
    GrowingItemView givRichValue;
    @BindView(R.id.giv_fans_value)
    GrowingItemView givFansValue;
    @BindView(R.id.giv_charm_value)
    GrowingItemView givCharmValue;
    @BindView(R.id.toolbar_title)
    TitleLayout mTitleBar;
    /**
     * This is set from the loaded details and stays null until then, unlike friendId, which comes
     * from the intent.
     */
    private String userid;
    private String friendId = null;
    private UserInfo mUserInfo;
    @BindView(R.id.view_divide_bottom)
    View mBottomBar;
    @BindView(R.id.btn_follow)
    Button mBtnFollow;
    private LoadingDialog2 loadingDialog;
    private FriendInfo cachedFriend;
    private boolean isSelf;
    @BindString(R.string.female)
    String female;
    @BindString(R.string.male)
    String male;
    @BindView(R.id.tv_info)
    TextView tab_info;
    @BindView(R.id.tv_dynamic)
    TextView tab_dynamic;
    @BindView(R.id.line_info)
    View line_info;
    @BindView(R.id.line_dynamic)
    View line_dynamic;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    private ViewPagerAdapter pagerAdapter;
    private FriendGiftView giftView;
    private FriendDynamicView dynamicView;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;
    @BindView(R.id.divider_line)
    View divider1;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_view)
    JudgeNestedScrollView scrollView;
    private boolean refresh = false;//是否需要刷新
    @BindView(R.id.tv_dynamic_num)
    TextView tv_dynamic_num;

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
        mTitleBar.setLeftImageButton(R.mipmap.ic_back_white, this);
        mTitleBar.setStyle(0);
        // The header image is a square as wide as the screen. The app bar is 74dp taller than that
        // image.
        ivHead.getLayoutParams().height = DensityUtils.screenWidth;
        appbar_layout.getLayoutParams().height = DensityUtils.screenWidth
                + DensityUtils.dip2px(74);
        setSupportActionBar(toolbar);
        scrollView.setNeedScroll(false);
        appbar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // The title bar gets a solid background only when fully collapsed. In the expanded
                // and in-between states its background is removed.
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
                String url = "https://user.example/caifu_desc.php?userid=" + userid;
                AppNavigator.openWebPage(FriendDetailsActivity.this, url, getString(R.string.rich_value), true);
            }
        });
        //魅力值
        givCharmValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://user.example/meili_desc.php?userid=" + userid;
                AppNavigator.openWebPage(FriendDetailsActivity.this, url, getString(R.string.charm_value), true);
            }
        });
        //粉丝
        givFansValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fans list opens only from one's own profile, and on other profiles the click
                // does nothing.
                if (isSelf) {
                    String url = "https://user.example/funslist.php";
                    AppNavigator.openWebPage(FriendDetailsActivity.this, url, null, true);
                }
            }
        });
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until details have loaded.
                if (mUserInfo == null) return;
                NimUIKit.startP2PSession(FriendDetailsActivity.this, mUserInfo.getUserid());
            }
        });
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until details have loaded.
                if (mUserInfo != null) {
                    AvChatLauncher.startCall(FriendDetailsActivity.this, mUserInfo.getUserid(), AVChatType.VIDEO);
                }
            }
        });
        // LIMITED defaults to false, so the video button shows unless the flag is set.
        boolean limited = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LIMITED, false);
        btnVideo.setVisibility(limited ? View.GONE : View.VISIBLE);
        //set viewpager
        pagerAdapter = new ViewPagerAdapter();
        List<View> views = new ArrayList<>();
        giftView = new FriendGiftView(this);
        dynamicView = new FriendDynamicView(this);
        views.add(giftView);
        views.add(dynamicView);
        // Page order is fixed: index 0 is the gift view and index 1 is the dynamic view. selectTab
        // and the rl_info/rl_dynamic clicks depend on this order.
        pagerAdapter.setData(views, null);
        vp_content.setAdapter(pagerAdapter);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
        // A missing intent or an empty friendid closes the screen. The return stops the later
        // steps, which need a non-empty friendId, from running.
        if (TextUtils.isEmpty(friendId)) {
            ToastUtil.showToast(R.string.param_error);
            finish();
            return;
        }
        UserInfo self = UserManager.getCurrentUser();
        // With no current user, the profile is treated as someone else's.
        isSelf = self != null && friendId.equals(self.getUserid());
        if (isSelf) {
            mTitleBar.setRightText(R.string.edit, this);
        } else {
            mTitleBar.setRightImageButton(R.mipmap.ic_more_option, this);
        }
        // The bottom bar is hidden on one's own profile.
        mBottomBar.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        //读取缓存
        Realm realm = BannerLoader.getRealm();
        RealmResults<FriendInfo> results = realm.where(FriendInfo.class)
                .ab("userid", friendId)
                .zA();
        if (!results.isEmpty()) {
            // Several rows can match one user id, and the last one in result order is the one
            // shown.
            cachedFriend = results.last();
        }
        if (cachedFriend != null) {
            cachedFriend = BannerLoader.getRealm().f(cachedFriend);
            renderCachedFriend(cachedFriend);
        }
        loadingDialog = new LoadingDialog2(this);
        loadUserInfo();
    }

    private void loadUserInfo() {
        // This is cleared first so a pending refresh request is used up by this load. onResume
        // reloads again only after another setRefresh(true).
        refresh = false;
        if (TextUtils.isEmpty(friendId)) {
            return;
        }
        // Both the success and error callbacks dismiss this dialog again.
        loadingDialog.show();
        u<UserInfo> userInfo = isSelf ? UserManager.getMyDetail(friendId) :
                UserManager.getUserDetail(friendId);
        userInfo.f(new Function<UserInfo, u<List<GiftItem>>>() {
            @Override
            public u<List<GiftItem>> apply(UserInfo info) throws Exception {
                // Views are filled with the loaded profile before the gift request for the same
                // friendId is created.
                updateUserInfo(info);
                return GiftApi.getGifts(friendId);
            }
        }).a(new ApiCallback<List<GiftItem>>() {
            @Override
            public void onSuccess(List<GiftItem> data) {
                if (giftView != null) {
                    giftView.setGiftList(data);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showMessage(errorMsg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The cache render shows only titles in the three growing views and leaves the audio price
     * untouched. updateUserInfo overwrites these fields once details arrive.
     */
    private void renderCachedFriend(FriendInfo userInfo) {
        ImageLoader2.loadImage(userInfo.getAvatar(), ivHead);
        givRichValue.setGrowing(new GrowingValue(getString(R.string.rich_value)));
        givCharmValue.setGrowing(new GrowingValue(getString(R.string.charm_value)));
        givFansValue.setGrowing(new GrowingValue(getString(R.string.fans_value)));
        // Gender 1 gets the male icon, and every other value gets the female icon.
        tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                userInfo.getGender() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female,
                0, 0, 0);

        tvGenderAge.setText(getString(R.string.format_age, userInfo.getAge()));
        tvVideoPrice.setText(userInfo.getVideoPrice());
        tvName.setText(userInfo.getNickname());
        showFlags(userInfo.getTags());
    }

    /**
     * Earlier tag views are cleared first so a second render does not add duplicates. A null or
     * empty list leaves the row empty.
     */
    private void showFlags(List<CachedTag> tags) {
        flagLayout.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < tags.size(); i++) {
            ImageView iv = new ImageView(this);
            CachedTag info = tags.get(i);
            // Tag sizes are in dp and are truncated to whole pixels, so 20dp at density 3.0 gives
            // 60px.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    info.getWidth(),
                    metrics);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    info.getHeight(),
                    metrics);
            ImageLoader2.loadResizedImage(info.getUrl(),
                    iv, width, height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Every tag gets a 5dp right margin, including the last one.
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5,
                    metrics);
            flagLayout.addView(iv, params);
        }
    }

    private void updateUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        userid = mUserInfo.getUserid();
        // isFollow 0 means not followed, and any other value counts as followed, the same as in
        // onFollowClicked.
        mBtnFollow.setText(mUserInfo.getIsFollow() == 0 ? R.string.follow : R.string.unfollow);
        mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, mUserInfo.getIsFollow() == 0 ?
                R.mipmap.ic_unfollow :
                R.mipmap.ic_follow, 0, 0);
        ImageLoader2.loadImage(userInfo.getAvatar(), ivHead);

        if (userInfo.getGrowingList() != null && !userInfo.getGrowingList().isEmpty()) {
            GrowingItemView[] views = {givRichValue, givCharmValue, givFansValue};
            // Growing values map by position: 0 is rich, 1 is charm, 2 is fans. Entries past the
            // third are ignored. A shorter list leaves the later views with what they held before,
            // such as the title-only values from the cache.
            for (int i = 0; i < userInfo.getGrowingList().size() && i < views.length; i++) {
                GrowingValue value = userInfo.getGrowingList().get(i);
                views[i].setGrowing(value);
            }
        }
        // Same gender rule as the cache render: 1 is male, anything else female.
        tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                userInfo.getGender() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female,
                0, 0, 0);
        tvGenderAge.setText(getString(R.string.format_age, userInfo.getAge()));
        tvVideoPrice.setText(userInfo.getVideoPrice());
        tvAudioPrice.setText(userInfo.getAudioPrice());
        tvName.setText(userInfo.getNickname());
        updateUserTags(userInfo.getTags());//标签
        //礼物动态更新
        if (giftView != null) {
            giftView.bindUser(userInfo, isSelf);
        }
        if (dynamicView != null) {
            dynamicView.bindUser(userInfo, isSelf);
        }
        //动态数量更新
        if (userInfo.getDynamicInfo() != null && userInfo.getDynamicInfo().getDynamics() != null) {
            // On the user's own profile the count shown is one less than the list size, so 5
            // entries show 4. For others it is the full size. When the dynamic info or its list is
            // null, the previous text stays.
            tv_dynamic_num.setText(String.valueOf(isSelf ? userInfo.getDynamicInfo().getDynamics().size() - 1 : userInfo.getDynamicInfo().getDynamics().size()));
        }
    }

    /**
     * This follows the same rules as showFlags, applied to server tags instead of cached ones.
     */
    private void updateUserTags(List<UserTag> tags) {
        flagLayout.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < tags.size(); i++) {
            ImageView iv = new ImageView(this);
            UserTag info = tags.get(i);
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    info.getWidth(),
                    metrics);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    info.getHeight(),
                    metrics);
            ImageLoader2.loadResizedImage(info.getUrl(),
                    iv, width, height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5,
                    metrics);
            flagLayout.addView(iv, params);
        }
    }

    @OnClick({R.id.btn_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
                onFollowClicked();
                break;
        }
    }

    private void onFollowClicked() {
        // Nothing happens until the detail load has set mUserInfo.
        if (mUserInfo == null) return;
        if (mUserInfo.getIsFollow() == 0) {
            follow();
        } else {
            unfollow();
        }
    }

    private void follow() {
        // Both callbacks dismiss the dialog, so it never stays open after the request ends.
        loadingDialog.show();
        UserManager.follow(mUserInfo.getUserid()).a(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                ToastUtil.showToast(R.string.follow_success);
                mUserInfo.setIsFollow(1);
                mBtnFollow.setText(R.string.unfollow);
                mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_follow, 0, 0);
                // The fan count is adjusted locally instead of being reloaded. A missing growing
                // value is passed back as it is.
                GrowingValue value = givFansValue.getGrowing();
                if (value != null) {
                    value.setValue(value.getValue() + 1);
                }
                givFansValue.setGrowing(value);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showMessage(errorMsg);
                loadingDialog.dismiss();
            }
        });
    }

    private void unfollow() {
        loadingDialog.show();
        UserManager.unfollow(mUserInfo.getUserid()).a(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                ToastUtil.showToast(R.string.del_follow_success);
                mUserInfo.setIsFollow(0);
                mBtnFollow.setText(R.string.follow);
                mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_unfollow, 0, 0);
                GrowingValue value = givFansValue.getGrowing();
                // The fan count never goes below zero here.
                if (value != null && value.getValue() > 0) {
                    value.setValue(value.getValue() - 1);
                }
                givFansValue.setGrowing(value);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showMessage(errorMsg);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    @OnClick
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // tv_title_right is the edit text set up for one's own profile, and iv_title_right is
            // the more button set up for others. Only one of them is configured per screen.
            case R.id.tv_title_right:
                AppNavigator.openEditProfile(this);
                break;
            case R.id.iv_title_right:
                showMoreDialog();
                break;
            case R.id.rl_info:
                selectTab(0);
                vp_content.setCurrentItem(0);
                break;
            case R.id.rl_dynamic:
                selectTab(1);
                vp_content.setCurrentItem(1);
                break;
        }
    }

    /**
     * Index 0 highlights the info tab, and any other index highlights the dynamic tab.
     */
    private void selectTab(int index) {
        tab_info.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.pink : R.color.gray_ccbdb1));
        tab_dynamic.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.gray_ccbdb1 : R.color.pink));
        line_info.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        line_dynamic.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
    }

    private void showMoreDialog() {
        if (mUserInfo == null) return;

        // The state is read when the sheet opens, and both the label and the action use that
        // snapshot.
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
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,
                ReportReason.get());
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null item is skipped, but the dialog is still dismissed.
                        ReportReason reason = adapter.getItem(which);
                        if (reason != null) {
                            startReport(reason.type);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * mUserInfo is non-null here because reporting starts from showMoreDialog, which returns early
     * without it.
     */
    private void startReport(int type) {
        loadingDialog.show();
        DynamicApi.report(mUserInfo.getUserid(), type)
                .a(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        ToastUtil.showToast(R.string.tip_off_success);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(R.string.tip_off_failed);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every cached FriendInfo row for this user id is deleted, not only the one rendered in
        // init. The next open of this profile therefore starts without a cache unless rows are
        // written again.
        if (cachedFriend != null) {
            Realm realm = BannerLoader.getRealm();
            realm.a(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<FriendInfo> results = realm.where(FriendInfo.class)
                            .ab("userid", cachedFriend.getUserid())
                            .zA();
                    if (!results.isEmpty()) {
                        for (FriendInfo info : results) {
                            info.deleteFromRealm();
                        }
                    }
                }
            });
        }
    }

    private void toBlackList(boolean isInBlack) {
        if (isInBlack) {
            removeFromBlack();
        } else {
            // Adding to the blacklist asks for confirmation first, while removing does not.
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
                        addToBlack();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void removeFromBlack() {
        DynamicApi.removeFromBlack(mUserInfo.getUserid())
                .a(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        ToastUtil.showMessage("移除黑名单成功");
                        mUserInfo.setIsBlack(0);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showMessage("移除黑名单失败");
                    }
                });
    }

    private void addToBlack() {
        DynamicApi.addToBlack(mUserInfo.getUserid())
                .a(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        ToastUtil.showMessage("加入黑名单成功");
                        mUserInfo.setIsBlack(1);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showMessage("加入黑名单失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request 101 returns the index of a deleted dynamic in "position". A missing extra
            // passes -1 to removeDynamicAt.
            case 101://删除
                if (data == null || dynamicView == null) return;
                int position = data.getIntExtra("position", -1);
                dynamicView.removeDynamicAt(position);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen reloads on return only for the user's own profile, and only when
        // setRefresh(true) was called since the last load.
        if (refresh && isSelf) {
            loadUserInfo();
        }
    }

    /**
     * Setting this to true makes the next onResume reload, but only on one's own profile.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
