/*
 * Connects PersonalInfoActivity's annotated fields and its click handler to views in an inflated
 * layout. The constructor looks up each required id in source, casts it into the matching activity
 * field, and gives six of the views a debouncing listener that forwards to onViewClicked. The
 * clickable views are also kept here so unbind can detach their listeners later. unbind nulls the
 * activity's fields, removes those listeners and clears target, so it may be called only once.
 */
package com.netease.nim.uikit.business.session.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.widget.GrowingItemView;

/**
 * T lets the binding serve the activity or a subclass of it; target stays non-null until unbind.
 */
public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listeners that the constructor attached.
   */
  private View viewTvReport;

  private View viewIvHead;

  private View viewBtnChat;

  private View viewBtnVideo;

  private View viewBtnGift;

  private View viewBtnFocus;

  /**
   * Must run on the UI thread. Each lookup fails with an exception, naming the field in its
   * message, if source lacks the id or the view has another type.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found first and then cast, so one view object serves as both the field
    // value and the listener holder.
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tv_report' and method 'onViewClicked'");
    target.tv_report = Utils.castView(view, R.id.tv_report, "field 'tv_report'", TextView.class);
    viewTvReport = view;
    // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views need no listener, so they are found and cast in one step.
    target.rl_guardian = Utils.findRequiredViewAsType(source, R.id.rl_guardian, "field 'rl_guardian'", RelativeLayout.class);
    target.iv_guardian = Utils.findRequiredViewAsType(source, R.id.iv_guardian, "field 'iv_guardian'", ImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.flag_layout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flag_layout'", LinearLayout.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.givRichValue = Utils.findRequiredViewAsType(source, R.id.giv_rich_value, "field 'givRichValue'", GrowingItemView.class);
    target.givCharmValue = Utils.findRequiredViewAsType(source, R.id.giv_charm_value, "field 'givCharmValue'", GrowingItemView.class);
    target.givFansValue = Utils.findRequiredViewAsType(source, R.id.giv_fans_value, "field 'givFansValue'", GrowingItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btn_chat' and method 'onViewClicked'");
    target.btn_chat = Utils.castView(view, R.id.btn_chat, "field 'btn_chat'", TextView.class);
    viewBtnChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btn_video' and method 'onViewClicked'");
    target.btn_video = Utils.castView(view, R.id.btn_video, "field 'btn_video'", TextView.class);
    viewBtnVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btn_gift' and method 'onViewClicked'");
    target.btn_gift = Utils.castView(view, R.id.btn_gift, "field 'btn_gift'", TextView.class);
    viewBtnGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_focus, "field 'btn_focus' and method 'onViewClicked'");
    target.btn_focus = Utils.castView(view, R.id.btn_focus, "field 'btn_focus'", TextView.class);
    viewBtnFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass of this binding to call this method when it overrides it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind fails here
    // instead of dereferencing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_report = null;
    target.iv_head = null;
    target.rl_guardian = null;
    target.iv_guardian = null;
    target.tv_nick = null;
    target.iv_gender = null;
    target.tv_age = null;
    target.flag_layout = null;
    target.tv_info = null;
    target.tv_sign = null;
    target.givRichValue = null;
    target.givCharmValue = null;
    target.givFansValue = null;
    target.btn_chat = null;
    target.btn_video = null;
    target.btn_gift = null;
    target.btn_focus = null;

    // Removing the listeners drops their references to target, so the clicked views no longer keep
    // the activity reachable.
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewBtnChat.setOnClickListener(null);
    viewBtnChat = null;
    viewBtnVideo.setOnClickListener(null);
    viewBtnVideo = null;
    viewBtnGift.setOnClickListener(null);
    viewBtnGift = null;
    viewBtnFocus.setOnClickListener(null);
    viewBtnFocus = null;

    // Clearing target last arms the already-cleared check above for any further call.
    this.target = null;
  }
}
