/*
 * Binds SettingsActivity to its layout. The constructor looks up seven views under a root view and
 * stores five of them as TextView fields on the target. It sends clicks on all seven to the
 * target's single onViewClicked handler and loads the check and uncheck drawables. unbind undoes
 * this by clearing the target's fields, detaching every listener and dropping its own references,
 * and it may run only once per binding.
 */
package com.valtaren.xianyu.module.mine;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, which treats a null here as proof it
   * has already run.
   */
  protected T target;

  /**
   * Every clicked view is kept here so unbind can detach its listener, including tv_blocked and
   * tv_self_start, which have no field on the target.
   */
  private View checkboxAcceptMsgView;

  private View checkboxAcceptVideoView;

  private View tvSuggestView;

  private View tvAboutView;

  private View tvLogoutView;

  private View tvBlockedView;

  private View tvSelfStartView;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing under source, so the
    // layout must contain all seven ids or binding stops partway.
    view = Utils.findRequiredView(source, R.id.checkbox_accept_msg, "field 'checkboxAcceptMsg' and method 'onViewClicked'");
    target.checkboxAcceptMsg = Utils.castView(view, R.id.checkbox_accept_msg, "field 'checkboxAcceptMsg'", TextView.class);
    checkboxAcceptMsgView = view;
    // Each listener passes the clicked view itself, so onViewClicked must tell the seven views
    // apart by id; the debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_accept_video, "field 'checkboxAcceptVideo' and method 'onViewClicked'");
    target.checkboxAcceptVideo = Utils.castView(view, R.id.checkbox_accept_video, "field 'checkboxAcceptVideo'", TextView.class);
    checkboxAcceptVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suggest, "field 'tvSuggest' and method 'onViewClicked'");
    target.tvSuggest = Utils.castView(view, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    tvSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two views are bound only for clicks; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_blocked, "method 'onViewClicked'");
    tvBlockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_start, "method 'onViewClicked'");
    tvSelfStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    // Both drawables are resolved with the resources and theme of the root view's context and
    // written straight onto the target.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.check = Utils.getDrawable(res, theme, R.mipmap.ic_check);
    target.uncheck = Utils.getDrawable(res, theme, R.mipmap.ic_uncheck);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkboxAcceptMsg = null;
    target.checkboxAcceptVideo = null;
    target.tvSuggest = null;
    target.tvAbout = null;
    target.tvLogout = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target, so attached views would keep the activity reachable.
    checkboxAcceptMsgView.setOnClickListener(null);
    checkboxAcceptMsgView = null;
    checkboxAcceptVideoView.setOnClickListener(null);
    checkboxAcceptVideoView = null;
    tvSuggestView.setOnClickListener(null);
    tvSuggestView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvBlockedView.setOnClickListener(null);
    tvBlockedView = null;
    tvSelfStartView.setOnClickListener(null);
    tvSelfStartView = null;

    this.target = null;
  }
}
