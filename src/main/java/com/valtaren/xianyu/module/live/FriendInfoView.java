/*
 * Renders a user's profile details into one inflated layout whose fields are bound by ButterKnife:
 * a guard panel, display id, signature, labels, VIP badge and medals. bindUserInfo is the entry
 * point. It stores the user id for later medal clicks and hands labels, VIP level and medal info
 * to private helpers, each of which shows, hides or fills its own section. The owner calls
 * setGiftSumText separately to fill the gift total. Taps on the guard bar or a medal open web
 * pages through AppNavigator, or start a guard request through GuardUtils.
 */
package com.valtaren.xianyu.module.live;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valtaren.modellib.data.model.LabelItem;
import com.valtaren.modellib.data.model.MedalInfo;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.module.live.adapter.MedalAdapter;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.pingan.baselibs.utils.ImageLoader2;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.List;

public class FriendInfoView extends FrameLayout {

    @BindView(R.id.iv_guard)
    RoundedImageView ivGuard;
    @BindView(R.id.iv_guard_icon)
    ImageView ivGuardIcon;
    @BindView(R.id.tv_guard_title)
    TextView tvGuardTitle;
    @BindView(R.id.tv_guard_subtitle)
    TextView tvGuardSubtitle;
    @BindView(R.id.tv_guard_score)
    TextView tvGuardScore;
    @BindView(R.id.guard_bar)
    View guardBar;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.rv_label)
    RecyclerView rv_label;
    @BindView(R.id.tv_gift_sum)
    TextView tvGiftSum;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.vip_bar)
    View vipBar;
    @BindView(R.id.vip_bar_divider)
    View vipBarDivider;

    @BindView(R.id.medal_title)
    TextView medalTitle;
    @BindView(R.id.medal_subtitle)
    TextView medalSubtitle;
    @BindView(R.id.rv_medals)
    RecyclerView rvMedals;
    @BindView(R.id.ll_medal)
    LinearLayout ll_medal;

    private Activity activity;
    /**
     * Set by bindUserInfo and read when a medal is tapped, so medal clicks use the most recently
     * bound user.
     */
    private String userid;

    public FriendInfoView(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.include_friend_head_bottom, this);
        // Binding right after inflating into this view fills every @BindView field before any bind
        // method can use them.
        ButterKnife.bind(this, view);
    }

    public void bindUserInfo(final UserInfo userInfo, boolean isAnchor) {

        // A null user shows an error toast and leaves every view as it was.
        if(userInfo == null){
            ToastUtil.showToast("初始化信息出错，请返回重试");
            return;
        }
        userid = userInfo.getUserId();

        // The guard panel appears only for a non-anchor user whose guard info has a non-null
        // status. In every other case the bar is hidden.
        if (isAnchor == false && userInfo.getGuardInfo() != null && userInfo.getGuardInfo().getGuardStatus() != null) {
            ImageLoader2.loadImage(userInfo.getGuardInfo().getAvatar(),ivGuard);
            tvGuardTitle.setText(userInfo.getGuardInfo().getNickname());
            tvGuardSubtitle.setText(userInfo.getGuardInfo().getDescription());

            //显示守护图标
            if(userInfo.getGuardInfo().getGuardIcon() != null && !TextUtils.isEmpty(userInfo.getGuardInfo().getGuardIcon().getIconUrl())){
                ivGuardIcon.setVisibility(View.VISIBLE);
                // The icon width and height arrive in dp and are converted to pixels for the
                // loader. For example, 20 dp at density 2.0 becomes 40 px, and the cast truncates
                // any fraction.
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int w = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, userInfo.getGuardInfo().getGuardIcon().getWidth(), metrics);
                int h = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, userInfo.getGuardInfo().getGuardIcon().getHeight(), metrics);
                ImageLoader2.loadImageSized(userInfo.getGuardInfo().getGuardIcon().getIconUrl(), ivGuardIcon, w, h);
            } else {
                ivGuardIcon.setVisibility(View.GONE);
            }

            // Status 1 shows the score, and any other non-null status hides it.
            if (userInfo.getGuardInfo().getGuardStatus() == 1) {
                tvGuardScore.setVisibility(VISIBLE);
                tvGuardScore.setText(String.valueOf(userInfo.getGuardInfo().getScore()));
            } else {
                tvGuardScore.setVisibility(GONE);
            }

            // Status is reread at tap time from the same userInfo object. Status 1 opens the guard
            // detail page for this user, and any other status asks GuardUtils for the guard
            // conditions.
            guardBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userInfo.getGuardInfo().getGuardStatus() == 1) {
                        AppNavigator.openWebPage(activity, "https://user.app.example/guarddetail.php?userid=" + userInfo.getUserId(),null,true);
                    } else {
                        GuardUtils.requestGuardCondition(activity,userInfo.getUserId());
                    }
                }
            });
            guardBar.setVisibility(VISIBLE);
        } else {
            guardBar.setVisibility(GONE);
        }

        tvId.setText(userInfo.getDisplayId());
        tvSignature.setText(userInfo.getSignature());

        setLabels(userInfo.getLabels());
        setVipLevel(userInfo.getVipLevel());
        bindMedal(userInfo.getMedalInfo());
    }

    private void setLabels(List<LabelItem> list) {
        // Every call that has labels builds a new vertical layout manager and adapter. A null or
        // empty list skips this setup.
        if(list != null && !list.isEmpty()) {
            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            rv_label.setLayoutManager(manager);
            LabelAdapter adapter = new LabelAdapter();
            adapter.setNewData(list);
            rv_label.setAdapter(adapter);
        }
    }

    public void setGiftSumText(String sum) {
        tvGiftSum.setText(sum);
    }

    private void setVipLevel(int level) {
        // Level 0 hides both the VIP bar and its divider. Levels 1, 2 and 3 choose the white, blue
        // and yellow icons. Any other nonzero level shows the bar without setting an icon here.
        if (level == 0) {
            vipBar.setVisibility(GONE);
            vipBarDivider.setVisibility(GONE);
        } else {
            vipBar.setVisibility(VISIBLE);
            vipBarDivider.setVisibility(VISIBLE);
            switch (level) {
                case 1:
                    tvVip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_white_vip, 0, 0, 0);
                    break;
                case 2:
                    tvVip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_blue_vip, 0, 0, 0);
                    break;
                case 3:
                    tvVip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_yellow_vip, 0, 0, 0);
                    break;
            }
        }
    }

    /**
     * 装载勋章
     */
    private void bindMedal(final MedalInfo medalInfo) {
        // Null medal info returns before touching the section, so ll_medal keeps whatever
        // visibility it already had.
        if (medalInfo == null) {
            return;
        }
        ll_medal.setVisibility(View.VISIBLE);
        medalTitle.setText(medalInfo.getTitle());
        medalSubtitle.setText(medalInfo.getSubtitle());

        final List medalList = medalInfo.getMedals();
        // The title and subtitle are shown even when the medal list is null or empty; only the
        // grid setup is skipped.
        if (medalList == null || medalList.isEmpty()) {
            return;
        }

        //bind medal info
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        // Turning off nested scrolling leaves scrolling to the enclosing container while the
        // medals lay out four per row.
        rvMedals.setNestedScrollingEnabled(false);
        rvMedals.setLayoutManager(layoutManager);
        MedalAdapter medalAdapter = new MedalAdapter();
        medalAdapter.setNewData(medalList);
        rvMedals.setAdapter(medalAdapter);
        rvMedals.setFocusable(false);

        // Every medal opens the same page for the stored userid, titled with the medal section
        // title. The tapped position is not used.
        medalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = "https://user.app.example/medals.php?userid=" + userid;
                AppNavigator.openWebPage(activity, url, medalInfo.getTitle(), true);
            }
        });
    }

}
