package cn.valtaren.xianyu.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import d.c.c_2;
import d.c.e_2;

/**
 * Binds the list and the back button click of RedPacketDetailActivity. unbind clears both.
 */
public class RedPacketDetailActivity_ViewBinding implements Unbinder {
  private RedPacketDetailActivity target;

  private View viewIvBack;

  @UiThread
  public RedPacketDetailActivity_ViewBinding(RedPacketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketDetailActivity_ViewBinding(final RedPacketDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = e_2.c(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = e_2.a(source, R.id.iv_back, "method 'back'");
    // The back view is kept so unbind can remove its click listener, which would otherwise still
    // point at the activity.
    viewIvBack = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDetailActivity target = this.target;
    // A binding can be cleared only once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
