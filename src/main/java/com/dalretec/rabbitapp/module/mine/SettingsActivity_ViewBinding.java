/*
 * Connects SettingsActivity to its inflated layout. For each id it finds the required view,
 * assigns the typed field where there is one, and keeps its own reference to every clickable view.
 * It gives each one a debouncing listener that forwards the click to onViewClicked, and it loads
 * the two check drawables. unbind undoes this once: it clears the activity's view fields, detaches
 * every listener and drops its references, and a second call throws. Construction fails if any of
 * these ids is missing from the layout.
 */
package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  public SettingsActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; write_off_view
   * has no listener, so it has no field here.
   */
  public View suggestView;
  public View aboutView;
  public View logoutView;
  public View writeOffButtonView;
  public View blockedView;
  public View selfStartView;
  public View notifyHintView;
  public View privacyPolicyView;
  public View notifyView;
  public View userPolicyView;
  public View teenagerModeView;
  public View privacyShareInfoView;
  public View privacyShareUserInfoView;

  /**
   * Must run on the UI thread; source is the root view that holds every id looked up below.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.tv_suggest, "field 'tvSuggest' and method 'onViewClicked'");
    // castView checks that the found view really is a TextView before assigning it to the typed
    // field.
    target.tvSuggest = Utils.castView(view, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    suggestView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Bound as a field only, with no click listener, because it is not in the onViewClicked id
    // list.
    target.write_off_view = Utils.findRequiredView(source, R.id.write_off_view, "field 'write_off_view'");
    view = Utils.findRequiredView(source, R.id.write_off, "field 'write_off' and method 'onViewClicked'");
    // The field is typed View, so no cast is needed.
    target.write_off = view;
    writeOffButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // From here on each row gets only a click listener and no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_blocked, "method 'onViewClicked'");
    blockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_start, "method 'onViewClicked'");
    selfStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_hint, "method 'onViewClicked'");
    notifyHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify, "method 'onViewClicked'");
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_policy, "method 'onViewClicked'");
    userPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teenager_mode, "method 'onViewClicked'");
    teenagerModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_shareinfo, "method 'onViewClicked'");
    privacyShareInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_shareuserinfo, "method 'onViewClicked'");
    privacyShareUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Drawables are taken from the layout's own context when binding happens.
    Context context = source.getContext();
    target.check = ContextCompat.getDrawable(context, R.mipmap.ic_check);
    target.uncheck = ContextCompat.getDrawable(context, R.mipmap.ic_uncheck);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Stops a second unbind from running on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second call reaches the guard above.
    this.target = null;

    // Only the view fields are cleared; the check and uncheck drawables stay on the activity.
    target.tvSuggest = null;
    target.tvAbout = null;
    target.tvLogout = null;
    target.write_off_view = null;
    target.write_off = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // holds target and would keep the activity reachable through the view.
    suggestView.setOnClickListener(null);
    suggestView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    writeOffButtonView.setOnClickListener(null);
    writeOffButtonView = null;
    blockedView.setOnClickListener(null);
    blockedView = null;
    selfStartView.setOnClickListener(null);
    selfStartView = null;
    notifyHintView.setOnClickListener(null);
    notifyHintView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
    userPolicyView.setOnClickListener(null);
    userPolicyView = null;
    teenagerModeView.setOnClickListener(null);
    teenagerModeView = null;
    privacyShareInfoView.setOnClickListener(null);
    privacyShareInfoView = null;
    privacyShareUserInfoView.setOnClickListener(null);
    privacyShareUserInfoView = null;
  }
}
