package cn.valtaren.xianyu.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import d.c.c_2;
import d.c.e_2;

public class HomeRecommendHeadView_ViewBinding implements Unbinder {
  public HomeRecommendHeadView target;

  public View viewNext;

  /**
   * Binds against the head view itself, which acts as both target and view source.
   */
  @UiThread
  public HomeRecommendHeadView_ViewBinding(HomeRecommendHeadView target) {
    this(target, target);
  }

  @UiThread
  public HomeRecommendHeadView_ViewBinding(final HomeRecommendHeadView target, View source) {
    this.target = target;

    target.rv_recommend = e_2.c(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    View view;
    // tv_next only routes clicks to onClick and has no field. viewNext is kept so unbind() can
    // remove the listener.
    view = e_2.a(source, R.id.tv_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendHeadView target = this.target;
    // A second unbind() throws because target was cleared the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_recommend = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
