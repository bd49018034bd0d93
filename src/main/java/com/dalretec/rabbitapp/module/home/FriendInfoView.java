/*
 * Fills a profile panel, inflated into this FrameLayout, from one UserInfo. bindUserInfo stores
 * the user id and fills the guardian bar and signature. It then hands each sub-record to
 * showLabels, showAlbum, showVipIcons, showMedals and showLive, and each of these hides or fills
 * its own section, setting up a RecyclerView and adapter where a list is shown. The constructor
 * runs initViews first, because the bound view fields stay null until ButterKnife binds them. Taps
 * on medals, photos and the guardian bar open browser pages or activities through the Activity
 * passed in.
 */
package com.dalretec.rabbitapp.module.home;

import ImageLoaders.ImageLoader;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.IntentNavigator;
import app.net.response.SimpleSingleObserver;
import app.user.ConfigRepository;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LabelInfo;
import com.dalretec.modellib.data.model.MedalModel;
import com.dalretec.modellib.data.model.MedalsInfo;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserAlbumInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Live;
import com.dalretec.rabbitapp.module.home.adapter.MedalAdapter;
import com.dalretec.rabbitapp.module.mine.ManagePhotoActivity;
import com.dalretec.rabbitapp.module.mine.PhotoViewActivity;
import com.dalretec.rabbitapp.module.mine.adapter.FriendInfoPhotoAdapter;

import storage.UserDataStore;

import java.util.ArrayList;
import java.util.List;

import utils.IconLoader;
import utils.JsonUtils;
import utils.ScreenUtils;
import utils.ToastUtils2;

/**
 * 好友主页资料View
 */

public class FriendInfoView extends FrameLayout {

    /**
     * Activity passed to the constructor; it is the context for inflation and layout managers, and
     * it starts every screen opened from this panel.
     */
    public Activity mActivity;
    /**
     * Set by bindUserInfo and read when a medal is tapped, to build the medal page address.
     */
    public String userId;// 记录用户id,用于跳转个人勋章流水页面
    @BindView(R.id.tv_signature)
    public TextView tvSignature;// 个性签名
    @BindView(R.id.vip_bar)
    public View vipBar;
    @BindView(R.id.vip_bar_divider)
    public View vipBarDivider;
    @BindView(R.id.vip_ll)
    public LinearLayout vip_ll;
    @BindView(R.id.guard_bar)
    public View guardBar;
    @BindView(R.id.iv_guard)
    public RoundedImageView ivGuard;
    @BindView(R.id.tv_guard_title)
    public TextView tvGuardTitle;
    @BindView(R.id.tv_guard_subtitle)
    public TextView tvGuardSubtitle;
    @BindView(R.id.tv_guard_score)
    public TextView tvGuardScore;
    @BindView(R.id.iv_guard_icon)
    public ImageView ivGuardIcon;
    @BindView(R.id.medal_title)
    public TextView medalTitle;
    @BindView(R.id.medal_subtitle)
    public TextView medalSubtitle;
    @BindView(R.id.rv_medals)
    public RecyclerView rvMedals;
    @BindView(R.id.ll_medal)
    public LinearLayout ll_medal;//勋章
    @BindView(R.id.rv_label)
    public RecyclerView rv_label;//标签
    @BindView(R.id.tv_gift_sum)
    public TextView tvGiftSum;//礼物总数
    @BindView(R.id.iv_live_label)
    public ImageView iv_live_label;
    @BindView(R.id.tv_live_level)
    public TextView tv_live_level;
    @BindView(R.id.tv_live_value)
    public TextView tv_live_value;
    @BindView(R.id.tv_live_state)
    public TextView tv_live_state;
    @BindView(R.id.ll_live)
    public LinearLayout ll_live;
    @BindView(R.id.ll_album)
    public LinearLayout ll_album;
    @BindView(R.id.tv_num_photo)
    public TextView tv_num_photo;
    @BindView(R.id.rv_photo)
    public RecyclerView rv_photo;

    /**
     * Inflation and binding happen here, so any show or bind method can be called right after
     * construction.
     */
    public FriendInfoView(@NonNull Activity activity) {
        super(activity);
        this.mActivity = activity;
        initViews();
    }

    /**
     * A null record leaves the medal section untouched. Otherwise the section is shown with its
     * title and subtitle even when the medal list is null or empty, and in that case no grid is
     * set up.
     */
    public final void showMedals(MedalsInfo medalsInfo) {
        if (medalsInfo == null) {
            return;
        }
        ll_medal.setVisibility(View.VISIBLE);
        medalTitle.setText(medalsInfo.realmGet$title());
        medalSubtitle.setText(medalsInfo.realmGet$subtitle());

        List<MedalModel> medalList = medalsInfo.realmGet$medallist();
        if (medalList == null || medalList.isEmpty()) {
            return;
        }

        // Four medals per row, e.g. ten medals fill rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        // Turning off nested scrolling leaves scroll gestures to the enclosing page rather than
        // the grid.
        rvMedals.setNestedScrollingEnabled(false);
        rvMedals.setLayoutManager(layoutManager);
        BaseQuickAdapter<MedalModel, BaseViewHolder> adapter = new MedalAdapter();
        adapter.setNewData(medalList);
        rvMedals.setAdapter(adapter);
        rvMedals.setFocusable(false);
        // Any medal, whatever its position, opens the same medal page for userId in the in-app
        // browser, titled with the section title.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = "https://app.example/user/medals.php?userid=" + userId;
                IntentNavigator.openBrowserSimple(mActivity, url, medalsInfo.realmGet$title(), true);
            }
        });
    }

    /**
     * Null or empty lists return without touching the RecyclerView, so any adapter set earlier
     * stays in place.
     */
    public final void showLabels(List<LabelInfo> labels) {
        if (labels == null || labels.isEmpty()) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv_label.setLayoutManager(layoutManager);
        BaseQuickAdapter<LabelInfo, BaseViewHolder> adapter = new FriendInfoLabelAdapter();
        adapter.setNewData(labels);
        rv_label.setAdapter(adapter);
    }

    /**
     * @param isMe 是否自己
     */
    public final void showAlbum(UserAlbumInfo userAlbumInfo, boolean isMe) {
        // A missing album record or album list leaves the album section as it was.
        if (userAlbumInfo == null || userAlbumInfo.realmGet$album() == null) return;
        // The count is taken before the add entry is inserted, so it counts only the user's
        // photos.
        tv_num_photo.setText(String.format("%s张", userAlbumInfo.realmGet$album().size()));
        // 用户自己查看自己的主页才有添加按钮
        if (isMe) {
            // For the owner, an empty Plist at index 0 acts as the add entry; this changes the
            // album list held inside userAlbumInfo itself.
            userAlbumInfo.realmGet$album().add(0, new Plist());
        }
        // For the owner the list can't be empty here because of the inserted entry, so only
        // visitors of an empty album see the section hidden.
        if (userAlbumInfo.realmGet$album().isEmpty()) {
            ll_album.setVisibility(View.GONE);
            return;
        }
        ll_album.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        rv_photo.setLayoutManager(layoutManager);
        BaseQuickAdapter<Plist, BaseViewHolder> adapter = new FriendInfoPhotoAdapter();
        adapter.setNewData(userAlbumInfo.realmGet$album());
        rv_photo.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list passed on holds only entries with a non-empty src, and it is rebuilt
                // from the current album list on each tap.
                List<Plist> dataList = new ArrayList<>();
                for (int index = 0; index < userAlbumInfo.realmGet$album().size(); index++) {
                    if (!TextUtils.isEmpty(userAlbumInfo.realmGet$album().get(index).realmGet$src())) {
                        dataList.add(userAlbumInfo.realmGet$album().get(index));
                    }
                }
                // For the owner, position 0 is the add entry and opens the photo manager with the
                // filtered list as JSON. Any other tap opens the photo viewer with the tapped
                // adapter position.
                if (isMe && position == 0) {
                    IntentNavigator.openActivityWithExtra(mActivity, ManagePhotoActivity.class, "album_photo",
                            JsonUtils.toJson(dataList));
                } else {
                    Intent intent = new Intent(mActivity, PhotoViewActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("position", position);
                    intent.putExtra("isMe", isMe);
                    intent.putExtra("dataList", JsonUtils.toJson(dataList));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * A missing live record or missing xingguang data hides the live section.
     */
    public final void showLive(UserInfo_Live live) {
        if (live == null || live.realmGet$xingguang() == null) {
            ll_live.setVisibility(View.GONE);
            return;
        }
        ll_live.setVisibility(View.VISIBLE);
        // The title is wrapped in a font tag so Html.fromHtml colours only that part of the level
        // line.
        String levelHtml = String.format("<font color=\"#ff5c81\">%s</font>主播", live.realmGet$xingguang().realmGet$title());
        Spanned levelText = Html.fromHtml(levelHtml, Html.FROM_HTML_MODE_LEGACY);
        tv_live_level.setText(levelText);
        tv_live_value.setText(String.format("%s星光", live.realmGet$xingguang().realmGet$value()));
        ImageLoader.loadCenterInside(
                live.realmGet$xingguang().realmGet$icon(), iv_live_label, ImageView.ScaleType.CENTER_INSIDE);
        // Status 1 with category "voice" picks the first label, status 1 with any other category
        // picks the second, and any other status picks the third.
        tv_live_state.setText(live.realmGet$status() == 1 ? "voice".equals(live.realmGet$live_category()) ? "聊天室" : "正在直播中" : "未开播");
    }

    /**
     * bindUserInfo does not call this, so the caller fills the gift total separately.
     */
    public void setGiftSum(String value) {
        tvGiftSum.setText(value);
    }

    public final void showVipIcons(List<IconInfo> icons) {
        // Old icons are removed first so repeated calls don't stack icons. A null or empty list
        // then hides the bar and its divider.
        vip_ll.removeAllViews();
        if (icons == null || icons.size() == 0) {
            vipBar.setVisibility(View.GONE);
            vipBarDivider.setVisibility(View.GONE);
            return;
        }
        vipBar.setVisibility(View.VISIBLE);
        vipBarDivider.setVisibility(View.VISIBLE);
        int height = 14;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        for (int j = 0; j < icons.size(); j++) {
            IconInfo icon = icons.get(j);
            ImageView iv = new ImageView(getContext());
            // Icons are 14dp high, and the width follows the icon's w/h ratio in integer math. For
            // example, w=100, h=20 gives 14*100/20 = 70dp, and w=30, h=40 gives 420/40 = 10dp. If
            // either value is 0, the width falls back to 70dp.
            int width = icon.realmGet$w() != 0 && icon.realmGet$h() != 0 ? height * icon.realmGet$w() / icon.realmGet$h() : 70;
            // Both sizes are turned into pixels only for the image load request; the ImageView
            // itself is added with wrap_content.
            int widthPx = ScreenUtils.dp2px(width);
            int heightPx = ScreenUtils.dp2px(height);
            ImageLoader.loadSized(icon.realmGet$url(), iv, widthPx, heightPx);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);

            // Each icon gets a 5dp gap on its right, converted to pixels with the display density.
            params.rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));

            vip_ll.addView(iv, params);

        }
    }

    /**
     * @param isMe 主页数据是否由自己访问
     */
    public void bindUserInfo(UserInfo userInfo, boolean isMe) {
        // A null user only shows a toast and leaves every section as it was.
        if (userInfo == null) {
            ToastUtils2.showToast("初始化信息出错，请返回重试");
            return;
        }
        // Stored before showMedals sets up its tap handler, which reads this field.
        userId = userInfo.realmGet$userid();
        // The guardian bar needs both a guardian record and a non-null isAngel value; otherwise it
        // is hidden.
        if (userInfo.realmGet$guardian() == null || userInfo.realmGet$guardian().realmGet$isAngel() == null) {
            guardBar.setVisibility(View.GONE);
        } else {
            IconLoader.loadAvatar(userInfo.realmGet$guardian().realmGet$avatar(), ivGuard);
            tvGuardTitle.setText(userInfo.realmGet$guardian().realmGet$nickname());
            tvGuardSubtitle.setText(userInfo.realmGet$guardian().realmGet$description());
            // The guardian icon is shown only when it has a non-empty url. It is sized from its w
            // and h in dp converted to pixels, e.g. w=20 at density 3 loads at 60px.
            if (userInfo.realmGet$guardian().realmGet$icon() != null && !TextUtils.isEmpty(userInfo.realmGet$guardian().realmGet$icon().realmGet$url())) {
                ivGuardIcon.setVisibility(View.VISIBLE);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        userInfo.realmGet$guardian().realmGet$icon().realmGet$w(), displayMetrics));
                int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        userInfo.realmGet$guardian().realmGet$icon().realmGet$h(), displayMetrics));
                IconLoader.loadSized(userInfo.realmGet$guardian().realmGet$icon().realmGet$url(), ivGuardIcon, width, height);
            } else {
                ivGuardIcon.setVisibility(View.GONE);
            }
            // The score is shown only when isAngel equals 1; any other value hides it.
            if (userInfo.realmGet$guardian().realmGet$isAngel() == 1) {
                tvGuardScore.setVisibility(View.VISIBLE);
                tvGuardScore.setText(String.valueOf(userInfo.realmGet$guardian().realmGet$guardscore()));
            } else {
                tvGuardScore.setVisibility(View.GONE);
            }
            guardBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuardUtils.openGuard(mActivity, userInfo);
                }
            });
            // The bar is made visible only after its content and tap handler are set.
            guardBar.setVisibility(View.VISIBLE);
        }
        tvSignature.setText(userInfo.realmGet$signtext());
        // Each sub-record is passed on as it is, and the show methods handle their own null cases.
        showLabels(userInfo.realmGet$profile());
        showAlbum(userInfo.realmGet$album_photo(), isMe);
        showVipIcons(userInfo.realmGet$vip_tag());
        showMedals(userInfo.realmGet$medals());
        showLive(userInfo.realmGet$live());
        // Stops the label list from holding focus once the data is bound.
        rv_label.setFocusable(false);
        rv_label.clearFocus();
    }


    /**
     * Inflates the layout with this view as parent, so the layout's views become its children,
     * then binds the annotated fields to them.
     */
    public final void initViews() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.include_friend_head_bottom, this);
        ButterKnife.bind(this, view);
        // A load starts only when no init config is cached, and the observer ignores any error.
        InitConfig config = UserDataStore.getInstance().getInitConfig();
        if (config == null) {
            ConfigRepository.getInstance().loadInitConfig(new SimpleSingleObserver<InitConfig>() {
                @Override
                public void onError(String msg) { }
            });
        }
    }

}
