/*
 * Binds DynamicDetailActivity's views from its layout into the activity's fields, sends clicks on
 * the back and report views to the activity's onClick, and undoes all of it in unbind. The
 * constructor looks up each required view under the source view and fails at once if one is
 * missing or has the wrong type. The two clickable views are kept in fields of their own so unbind
 * can detach their listeners. unbind works once per binding, and a second call throws.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

import com.netease.nim.uikit.rabbit.GlobalAnimView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  public DynamicDetailActivity target;

  public View view2131297732;

  public View view2131297757;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tv_title_back' and method 'onClick'");
    target.tv_title_back = Utils.castView(view, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
    view2131297732 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tv_report' and method 'onClick'");
    target.tv_report = Utils.castView(view, R.id.tv_report, "field 'tv_report'", TextView.class);
    view2131297757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VerticalRecyclerView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.rl_gift_parent, "field 'parent'", RelativeLayout.class);
    target.iv_praise_anim = Utils.findRequiredViewAsType(source, R.id.iv_praise_anim, "field 'iv_praise_anim'", RelativeLayout.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'globalAnimView'", GlobalAnimView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // The target is nulled first, so this check makes a repeated unbind fail loudly instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_back = null;
    target.tv_title_name = null;
    target.tv_report = null;
    target.recyclerView = null;
    target.parent = null;
    target.iv_praise_anim = null;
    target.globalAnimView = null;

    // The saved view references are the only way back to these views once the target's fields are
    // null, which is why listeners are cleared through them.
    view2131297732.setOnClickListener(null);
    view2131297732 = null;
    view2131297757.setOnClickListener(null);
    view2131297757 = null;
  }
}
