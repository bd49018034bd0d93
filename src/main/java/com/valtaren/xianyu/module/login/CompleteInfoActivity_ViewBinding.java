/*
 * Binds the profile-completion layout onto the activity's fields and wires the avatar, gender,
 * birthday and complete views to its onViewClicked handler. It also fills the three gender strings
 * from resources. The constructor stores every found view on the target and keeps private
 * references to the four clickable ones so unbind can remove their listeners. unbind nulls the
 * target's view fields, detaches those listeners and clears target, so a second call throws.
 */
package com.valtaren.xianyu.module.login;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaren.xianyu.R;

public class CompleteInfoActivity_ViewBinding<T extends CompleteInfoActivity> implements Unbinder {
  protected T target;

  /**
   * There is one reference per clickable view; unbind needs them because it nulls the target's
   * fields before detaching listeners.
   */
  private View viewBtnComplete;

  private View viewFlHead;

  private View viewLlBirthday;

  private View viewLlSex;

  @UiThread
  public CompleteInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name when the id is missing or the view
    // has another type, so the ids and widget types in the layout must match these classes.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.btnGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'btnGender'", TextView.class);
    target.btnBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'btnBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    // The complete button is bound as a TextView, so the layout may use any TextView subclass for
    // it.
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", TextView.class);
    viewBtnComplete = view;
    // All four listeners call the same onViewClicked with the clicked view, whose id selects the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRedpacketCode = Utils.findRequiredViewAsType(source, R.id.et_redpacket_code, "field 'etRedpacketCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_head, "field 'fl_head' and method 'onViewClicked'");
    target.fl_head = Utils.castView(view, R.id.fl_head, "field 'fl_head'", FrameLayout.class);
    viewFlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'll_sex' and method 'onViewClicked'");
    target.ll_sex = Utils.castView(view, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'll_birthday' and method 'onViewClicked'");
    target.ll_birthday = Utils.castView(view, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    viewLlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Gender labels are read from the source view's resources; the activity's gender picker lists
    // these three strings in def, male, female order.
    Resources res = source.getResources();
    target.def = res.getString(R.string.gender_def);
    target.male = res.getString(R.string.gender_male);
    target.female = res.getString(R.string.gender_female);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivHead = null;
    target.etNickname = null;
    target.btnGender = null;
    target.btnBirthday = null;
    target.btnComplete = null;
    target.etRedpacketCode = null;
    target.fl_head = null;
    target.ll_sex = null;
    // The def, male and female strings are left set; only view fields are cleared.
    target.ll_birthday = null;

    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
    viewFlHead.setOnClickListener(null);
    viewFlHead = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
    viewLlBirthday.setOnClickListener(null);
    viewLlBirthday = null;

    this.target = null;
  }
}
