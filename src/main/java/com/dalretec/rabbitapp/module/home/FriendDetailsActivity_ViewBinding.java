/*
 * Binds the views of FriendDetailsActivity's layout to that activity's fields and routes their
 * clicks to its onViewClicked and onClick handlers. The constructor looks up each id under source,
 * checks its type and assigns it to the target, and reads two gender strings from resources. Each
 * view that gets a click listener is also kept in a field of this class, so that unbind can remove
 * the listener later. unbind may run only once: it nulls the target's view fields, then clears and
 * drops every listener it set.
 */
package com.dalretec.rabbitapp.module.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.GrowingItemView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.pingan.baselibs.widget.TitleLayout;

public class FriendDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  public FriendDetailsActivity target;

  /**
   * Views given click listeners, held so unbind can detach them; for btnGift, lFollow, the two
   * title-right views, rlInfo and rlDynamic this is the only reference, because the target has no
   * field for them.
   */
  public View btnFollowView;
  public View llBlogSendView;
  public View flVideoHeadView;
  public View flVideoCoverView;
  public View btnChatView;
  public View btnVideoView;
  public View btnGreetLoogView;
  public View btnVideoLoogView;
  public View btnGiftView;
  public View lFollowView;
  public View tvTitleRightView;
  public View ivTitleRightView;
  public View rlInfoView;
  public View rlDynamicView;

  /**
   * Must run on the UI thread after the layout is set. ButterKnife's Utils throws
   * IllegalStateException naming the field or method in the quoted text when an id is missing or
   * has the wrong type, so construction stops at the first bad view and earlier fields stay
   * assigned.
   */
  @UiThread
  public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleLayout.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both; castView then checks that the view is a Button.
    View view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onViewClicked'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
    btnFollowView = view;
    // ButterKnife's debouncing listener drops a click that comes in before the re-enable posted
    // after the previous accepted click has run, so a fast double tap calls the handler once; the
    // handler receives the clicked view, so onViewClicked must tell the buttons apart by view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mBottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
    view = Utils.findRequiredView(source, R.id.ll_blog_send, "field 'll_blog_send' and method 'onViewClicked'");
    target.ll_blog_send = view;
    llBlogSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_video_head, "field 'flVideoHead' and method 'onViewClicked'");
    target.flVideoHead = Utils.castView(view, R.id.fl_video_head, "field 'flVideoHead'", FrameLayout.class);
    flVideoHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_video_cover, "field 'flVideoCover' and method 'onViewClicked'");
    target.flVideoCover = Utils.castView(view, R.id.fl_video_cover, "field 'flVideoCover'", FrameLayout.class);
    flVideoCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
    target.tvAudioPrice = Utils.findRequiredViewAsType(source, R.id.tv_audio_price, "field 'tvAudioPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGenderAge = Utils.findRequiredViewAsType(source, R.id.tv_gender_age, "field 'tvGenderAge'", TextView.class);
    target.givRichValue = Utils.findRequiredViewAsType(source, R.id.giv_rich_value, "field 'givRichValue'", GrowingItemView.class);
    target.givCharmValue = Utils.findRequiredViewAsType(source, R.id.giv_charm_value, "field 'givCharmValue'", GrowingItemView.class);
    target.givFansValue = Utils.findRequiredViewAsType(source, R.id.giv_fans_value, "field 'givFansValue'", GrowingItemView.class);
    target.hello_tv = Utils.findRequiredViewAsType(source, R.id.hello_tv, "field 'hello_tv'", TextView.class);
    target.flagLayout0 = Utils.findRequiredViewAsType(source, R.id.flag0_layout, "field 'flagLayout0'", LinearLayout.class);
    target.flagLayout1 = Utils.findRequiredViewAsType(source, R.id.flag1_layout, "field 'flagLayout1'", LinearLayout.class);
    target.flag2Layout = Utils.findRequiredViewAsType(source, R.id.flag2_layout, "field 'flag2Layout'", LinearLayout.class);
    // JudgeNestedScrollView comes from this package, so it needs no import.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tv_dynamic_num = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tv_dynamic_num'", TextView.class);
    target.tab_dynamic = Utils.findRequiredViewAsType(source, R.id.tab_dynamic, "field 'tab_dynamic'", TextView.class);
    // The tab underline views are kept as plain Views, so only visibility or layout properties can
    // be used on them without a cast.
    target.line_dynamic = Utils.findRequiredView(source, R.id.line_dynamic, "field 'line_dynamic'");
    target.tab_info = Utils.findRequiredViewAsType(source, R.id.tab_info, "field 'tab_info'", TextView.class);
    target.line_info = Utils.findRequiredView(source, R.id.line_info, "field 'line_info'");
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onViewClicked'");
    target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'", Button.class);
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = Utils.castView(view, R.id.btn_video, "field 'btnVideo'", Button.class);
    btnVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_greet_loog, "field 'btn_greet_loog' and method 'onViewClicked'");
    target.btn_greet_loog = Utils.castView(view, R.id.btn_greet_loog, "field 'btn_greet_loog'", Button.class);
    btnGreetLoogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vGlobAnim = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'vGlobAnim'", GlobalAnimView.class);
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", RoundedImageView.class);
    target.guardBar = Utils.findRequiredView(source, R.id.guard_bar, "field 'guardBar'");
    target.ivGuardIcon = Utils.findRequiredViewAsType(source, R.id.iv_guard_cover, "field 'ivGuardIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_video_loog, "field 'btn_video_loog' and method 'onViewClicked'");
    target.btn_video_loog = Utils.castView(view, R.id.btn_video_loog, "field 'btn_video_loog'", Button.class);
    btnVideoLoogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tags_rv = Utils.findRequiredViewAsType(source, R.id.tags_rv, "field 'tags_rv'", RecyclerView.class);
    target.usertags_ll = Utils.findRequiredView(source, R.id.usertags_ll, "field 'usertags_ll'");
    target.followNumber = Utils.findRequiredViewAsType(source, R.id.follow_number, "field 'followNumber'", TextView.class);
    target.fansNumber = Utils.findRequiredViewAsType(source, R.id.fans_number, "field 'fansNumber'", TextView.class);
    target.avatarIvHead = Utils.findRequiredViewAsType(source, R.id.avatar_iv_head, "field 'avatarIvHead'", RoundedImageView.class);
    // Bound only for its click: the description names just the method, and nothing is assigned on
    // the target.
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'onViewClicked'");
    btnGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_follow, "method 'onViewClicked'");
    lFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the title-right text and icon and the info and dynamic rows go to onClick
    // instead of onViewClicked, so handling for these four ids lives in that method.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onClick'");
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onClick'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dynamic, "method 'onClick'");
    rlDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The strings are resolved through the source view's context and copied into plain fields
    // once, at bind time; unbind leaves male and female set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.male = res.getString(R.string.gender_male);
    target.female = res.getString(R.string.gender_female);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from reaching views of a layout that is being
    // torn down.
    target.mTitleBar = null;
    target.mBtnFollow = null;
    target.mBottomBar = null;
    target.ll_blog_send = null;
    target.ivHead = null;
    target.flVideoHead = null;
    target.flVideoCover = null;
    target.tvVideoPrice = null;
    target.tvAudioPrice = null;
    target.tvName = null;
    target.tvGenderAge = null;
    target.givRichValue = null;
    target.givCharmValue = null;
    target.givFansValue = null;
    target.hello_tv = null;
    target.flagLayout0 = null;
    target.flagLayout1 = null;
    target.flag2Layout = null;
    target.scrollView = null;
    target.vp_content = null;
    target.tv_dynamic_num = null;
    target.tab_dynamic = null;
    target.line_dynamic = null;
    target.tab_info = null;
    target.line_info = null;
    target.btnChat = null;
    target.btnVideo = null;
    target.collapsing_toolbar = null;
    target.appbar_layout = null;
    target.toolbar = null;
    target.btn_greet_loog = null;
    target.vGlobAnim = null;
    target.ivGuard = null;
    target.guardBar = null;
    target.ivGuardIcon = null;
    target.btn_video_loog = null;
    target.tags_rv = null;
    target.usertags_ll = null;
    target.followNumber = null;
    target.fansNumber = null;
    target.avatarIvHead = null;

    // Each listener is an anonymous class that captures target, so a view left holding its
    // listener would keep the activity reachable; the listener is cleared before the field is
    // dropped.
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    llBlogSendView.setOnClickListener(null);
    llBlogSendView = null;
    flVideoHeadView.setOnClickListener(null);
    flVideoHeadView = null;
    flVideoCoverView.setOnClickListener(null);
    flVideoCoverView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;
    btnGreetLoogView.setOnClickListener(null);
    btnGreetLoogView = null;
    btnVideoLoogView.setOnClickListener(null);
    btnVideoLoogView = null;
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
    lFollowView.setOnClickListener(null);
    lFollowView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    rlDynamicView.setOnClickListener(null);
    rlDynamicView = null;
  }
}
