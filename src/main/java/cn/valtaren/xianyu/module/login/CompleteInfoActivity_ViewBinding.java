/*
 * Fills CompleteInfoActivity's annotated fields by looking up each view id in the given root,
 * failing when a view is missing or of the wrong type. Clicks on btn_start reach onViewClicked
 * through a debouncing listener. The three gender strings are read from resources once, when
 * binding. unbind clears the view fields and the click listener and may run only once.
 */
package cn.valtaren.xianyu.module.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  private CompleteInfoActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewBtnStart;

  @UiThread
  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
    this.target = target;

    View view;
    target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
    target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
    target.rg_gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    viewBtnStart = view;
    // Repeated clicks in quick succession are dropped, so a double tap does not send the update
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.def = res.getString(R.string.gender_def);
    target.male = res.getString(R.string.gender_male);
    target.female = res.getString(R.string.gender_female);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoActivity target = this.target;
    // A second unbind throws because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_male = null;
    target.rb_female = null;
    target.rg_gender = null;
    target.tv_3 = null;

    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
