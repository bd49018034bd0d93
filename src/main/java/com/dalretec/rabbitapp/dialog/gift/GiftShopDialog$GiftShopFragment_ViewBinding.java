/*
 * Binds the gift shop fragment's views. The constructor looks up eighteen required views in the
 * inflated layout and assigns each one to a package-visible field of the target. Five of those
 * views also get a debounced click listener that forwards to the target's onViewClicked, and this
 * binder keeps them in private fields. unbind reverses all of this once: it nulls the eighteen
 * target fields, detaches and drops the five listeners, then forgets the target. So the
 * constructor must run before unbind, and unbind runs only once per binding.
 */
package com.dalretec.rabbitapp.dialog.gift;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * ButterKnife binder that assigns fragment_gift_shop views to fragment fields and routes five
 * views' clicks to onViewClicked.
 */
public class GiftShopDialog$GiftShopFragment_ViewBinding<T extends GiftShopDialog.GiftShopFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind. A null value is how unbind tells that
   * the bindings are already gone.
   */
  protected T target;

  /**
   * Each of these five fields holds a clickable view apart from the target's own field, because
   * unbind nulls the target fields before it detaches the listeners.
   */
  private View viewTvRestMoney;

  private View viewBtnSend;

  private View viewBtnCombo;

  private View viewLlRecUser;

  private View viewRlWrap;

  @UiThread
  public GiftShopDialog$GiftShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup. The listeners capture the final target parameter, not this
    // variable, so reassigning it does not affect them.
    View view;
    // Required lookups throw when the view is missing. The quoted text names the field in that
    // error.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    // The view is found as a plain View first, so the same reference can be cast for the field and
    // still receive the listener. The message names both the field and the method because both
    // depend on this view.
    view = Utils.findRequiredView(source, R.id.tv_rest_money, "field 'tvRestMoney' and method 'onViewClicked'");
    target.tvRestMoney = Utils.castView(view, R.id.tv_rest_money, "field 'tvRestMoney'", TextView.class);
    // The view is kept so unbind can detach its listener.
    viewTvRestMoney = view;
    // Debouncing drops repeat clicks until the next main-loop pass, so a double tap on send or
    // combo is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, and onViewClicked tells them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onViewClicked'");
    // btn_combo is declared as a plain View, so no cast is needed.
    target.btn_combo = view;
    viewBtnCombo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The non-clickable views need no kept reference, so lookup and cast happen in one call.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_gift_hint = Utils.findRequiredViewAsType(source, R.id.tv_gift_hint, "field 'tv_gift_hint'", TextView.class);
    target.iv_rec = Utils.findRequiredViewAsType(source, R.id.iv_rec, "field 'iv_rec'", ImageView.class);
    target.tv_user_title = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tv_user_title'", TextView.class);
    target.iv_gift_select = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'iv_gift_select'", ImageView.class);
    target.tv_local_tips = Utils.findRequiredViewAsType(source, R.id.tv_local_tips, "field 'tv_local_tips'", TextView.class);
    target.tv_friend_tips = Utils.findRequiredViewAsType(source, R.id.tv_friend_tips, "field 'tv_friend_tips'", TextView.class);
    target.rv_nick = Utils.findRequiredViewAsType(source, R.id.rv_nick, "field 'rv_nick'", RecyclerView.class);
    target.rv_nick_local = Utils.findRequiredViewAsType(source, R.id.rv_nick_local, "field 'rv_nick_local'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_rec_user, "field 'll_rec_user' and method 'onViewClicked'");
    target.ll_rec_user = Utils.castView(view, R.id.ll_rec_user, "field 'll_rec_user'", LinearLayout.class);
    viewLlRecUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wrap, "field 'rl_wrap' and method 'onViewClicked'");
    target.rl_wrap = Utils.castView(view, R.id.rl_wrap, "field 'rl_wrap'", RelativeLayout.class);
    viewRlWrap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Callbacks that run after unbind see these fields as null. handlePage null-checks rv_nick and
    // tv_friend_tips for this reason.
    target.pager = null;
    target.indicator = null;
    target.tvRestMoney = null;
    target.btnSend = null;
    target.btn_combo = null;
    target.tv_time = null;
    target.tv_nick = null;
    target.tv_gift_hint = null;
    target.iv_rec = null;
    target.tv_user_title = null;
    target.iv_gift_select = null;
    target.tv_local_tips = null;
    target.tv_friend_tips = null;
    target.rv_nick = null;
    target.rv_nick_local = null;
    target.ll_rec_user = null;
    target.rl_wrap = null;
    target.scrollView = null;

    // Listeners are detached so the views stop referencing the fragment.
    viewTvRestMoney.setOnClickListener(null);
    viewTvRestMoney = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnCombo.setOnClickListener(null);
    viewBtnCombo = null;
    viewLlRecUser.setOnClickListener(null);
    viewLlRecUser = null;
    viewRlWrap.setOnClickListener(null);
    viewRlWrap = null;

    // Cleared last, so the check at the top only trips once every earlier step has completed.
    this.target = null;
  }
}
