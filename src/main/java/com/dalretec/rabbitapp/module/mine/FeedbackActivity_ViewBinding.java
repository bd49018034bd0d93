/*
 * Connects the two EditText fields of FeedbackActivity to their layout views and clears them
 * again. The constructor looks up each view by id and fails at once if it is missing or is another
 * type. unbind nulls both fields and then the target, so a second unbind throws.
 */
package com.dalretec.rabbitapp.module.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.editText_description, "field 'editTextDescription'", EditText.class);
    target.editTextContact = Utils.findRequiredViewAsType(source, R.id.editText_contact, "field 'editTextContact'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextDescription = null;
    target.editTextContact = null;

    this.target = null;
  }
}
