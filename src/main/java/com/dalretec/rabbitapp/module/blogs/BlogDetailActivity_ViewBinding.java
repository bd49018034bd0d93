/*
 * Looks up the comment list and input row in a BlogDetailActivity's layout and stores them in the
 * activity's fields. unbind() later nulls those fields so the views can be released, and it may
 * run only once.
 */
package com.dalretec.rabbitapp.module.blogs;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.valtaren.xianyu.R;

public class BlogDetailActivity_ViewBinding implements Unbinder {
  public BlogDetailActivity target;

  @UiThread
  public BlogDetailActivity_ViewBinding(BlogDetailActivity target, View source) {
    this.target = target;

    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogDetailActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_comment = null;
    target.ll_input = null;
  }
}
