/*
 * Looks up each field view of MineFragment in the source view through ButterKnife's Utils, failing
 * at once with the quoted field name when an id is missing. Then one debouncing listener goes on
 * each of six tappable views, forwarding the tapped view to onViewClicked. unbind undoes this by
 * clearing the fragment's fields, detaching every listener and dropping its own references, and it
 * may run only once per binding.
 */
package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.youth.banner.Banner;

/**
 * Binds MineFragment's fields from its @BindView ids and routes the six header taps to
 * onViewClicked.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which takes null as the mark that the bindings
   * are gone.
   */
  public MineFragment target;

  /**
   * Holds the tappable views in the order of ids, so unbind can take their listeners off again.
   */
  public View[] clickViews;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.ll_label = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
    target.tvIGuardNum = Utils.findRequiredViewAsType(source, R.id.tvIGuardNum, "field 'tvIGuardNum'", TextView.class);
    target.tvGuardMeNum = Utils.findRequiredViewAsType(source, R.id.tvGuardMeNum, "field 'tvGuardMeNum'", TextView.class);
    target.tv_attention_num = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tv_attention_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.content_rl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", FrameLayout.class);
    target.function_rl = Utils.findRequiredViewAsType(source, R.id.function_rl, "field 'function_rl'", FrameLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", Banner.class);

    // tv_arrow_right is looked up as a plain view and then cast, because it is both a field and a
    // click target; the same view appears again in ids below and gets its listener there.
    View view = Utils.findRequiredView(source, R.id.tv_arrow_right, "field 'tv_arrow_right' and method 'onViewClicked'");
    target.tv_arrow_right = Utils.castView(view, R.id.tv_arrow_right, "field 'tv_arrow_right'", TextView.class);

    // Every id gets its own listener, but all of them call onViewClicked with the tapped view, so
    // the fragment has to tell them apart by its id.
    int[] ids = {R.id.bar_base_info, R.id.btn_i_guard, R.id.btn_guard_me, R.id.tv_arrow_right, R.id.fans_ll, R.id.attention_ll};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // DebouncingOnClickListener filters rapid repeat taps before doClick runs.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws here, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvId = null;
    target.tvVip = null;
    target.ll_label = null;
    target.tvIGuardNum = null;
    target.tvGuardMeNum = null;
    target.tv_arrow_right = null;
    target.tv_attention_num = null;
    target.tv_fans_num = null;
    target.content_rl = null;
    target.function_rl = null;
    target.ivHead = null;
    target.tv_age = null;
    target.bannerView = null;

    // The listeners are removed because each one keeps a reference to the fragment through target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
