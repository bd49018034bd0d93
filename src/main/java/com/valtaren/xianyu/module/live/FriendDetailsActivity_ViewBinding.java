/*
 * Connects a FriendDetailsActivity to the views of an already inflated hierarchy. The constructor
 * finds each required view in the source, stores it into the target's fields, attaches debounced
 * click listeners that forward to the target's onViewClicked or onClick, and loads two gender
 * strings from resources. The five views that receive clicks are also kept in private fields so
 * unbind can detach their listeners later. unbind clears the target's view fields, removes those
 * listeners and drops the target, so it can succeed only once per binding.
 */
package com.valtaren.xianyu.module.live;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;
import com.netease.nim.uikit.common.ui.widget.GrowingItemView;
import com.pingan.baselibs.widget.TitleLayout;

public class FriendDetailsActivity_ViewBinding<T extends FriendDetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the follow button's listener. The four view fields below serve
   * the same purpose for their clickable views.
   */
  private View viewBtnFollow;

  private View viewTitleRightText;

  private View viewTitleRightIcon;

  private View viewInfo;

  private View viewDynamic;

  @UiThread
  public FriendDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleLayout.class);
    // The follow button is both a field and a click target. It is found once without a type, cast
    // for the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onViewClicked'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
    viewBtnFollow = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
    // rapid double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
    target.tvAudioPrice = Utils.findRequiredViewAsType(source, R.id.tv_audio_price, "field 'tvAudioPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGenderAge = Utils.findRequiredViewAsType(source, R.id.tv_gender_age, "field 'tvGenderAge'", TextView.class);
    target.givRichValue = Utils.findRequiredViewAsType(source, R.id.giv_rich_value, "field 'givRichValue'", GrowingItemView.class);
    target.givCharmValue = Utils.findRequiredViewAsType(source, R.id.giv_charm_value, "field 'givCharmValue'", GrowingItemView.class);
    target.givFansValue = Utils.findRequiredViewAsType(source, R.id.giv_fans_value, "field 'givFansValue'", GrowingItemView.class);
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tv_dynamic_num = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tv_dynamic_num'", TextView.class);
    target.tab_dynamic = Utils.findRequiredViewAsType(source, R.id.tab_dynamic, "field 'tab_dynamic'", TextView.class);
    target.line_dynamic = Utils.findRequiredView(source, R.id.line_dynamic, "field 'line_dynamic'");
    target.tab_info = Utils.findRequiredViewAsType(source, R.id.tab_info, "field 'tab_info'", TextView.class);
    target.line_info = Utils.findRequiredView(source, R.id.line_info, "field 'line_info'");
    target.btnChat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'btnChat'", Button.class);
    target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", Button.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The title-bar text and icon and the info and dynamic rows are bound for clicks only and are
    // not stored on the target. All four share target.onClick, which has to tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTitleRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onClick'");
    viewTitleRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onClick'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dynamic, "method 'onClick'");
    viewDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The strings are resolved through the source view's resources, so they follow that view's
    // current configuration.
    Resources res = source.getResources();
    target.male = res.getString(R.string.gender_male);
    target.female = res.getString(R.string.gender_female);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and then checked. A null target means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only view references are cleared here, so the activity stops pointing at views after
    // unbinding.
    target.mTitleBar = null;
    target.mBtnFollow = null;
    target.mBottomBar = null;
    target.ivHead = null;
    target.tvVideoPrice = null;
    target.tvAudioPrice = null;
    target.tvName = null;
    target.tvGenderAge = null;
    target.givRichValue = null;
    target.givCharmValue = null;
    target.givFansValue = null;
    target.divider1 = null;
    target.flagLayout = null;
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

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, and leaving them on the views would keep the activity reachable from those views.
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewTitleRightText.setOnClickListener(null);
    viewTitleRightText = null;
    viewTitleRightIcon.setOnClickListener(null);
    viewTitleRightIcon = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewDynamic.setOnClickListener(null);
    viewDynamic = null;

    // Clearing target last makes any later unbind call throw IllegalStateException.
    this.target = null;
  }
}
