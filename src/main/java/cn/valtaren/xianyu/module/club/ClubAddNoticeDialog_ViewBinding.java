/*
 * Connects the notice dialog to its inflated layout by id: it fills the title, description and
 * picture fields, and routes taps on the four buttons to the dialog's click method. It must be
 * built after the layout exists, because a missing view makes the constructor throw. unbind
 * reverses all of this and may be called only once.
 */
package cn.valtaren.xianyu.module.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valtaren.xianyu.R;

public class ClubAddNoticeDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private ClubAddNoticeDialog target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View addButton;

  private View previewButton;

  private View saveButton;

  private View closeButton;

  @UiThread
  public ClubAddNoticeDialog_ViewBinding(final ClubAddNoticeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'click'");
    addButton = view;
    // The debouncing listener ignores further clicks until the pending one has been handled, which
    // adds to the DoubleUtils check in click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview, "method 'click'");
    previewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubAddNoticeDialog target = this.target;
    // A second unbind throws instead of failing silently on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.et_desc = null;
    target.iv_pic = null;

    // Removing the listeners drops the references to the dialog that the listener objects hold.
    addButton.setOnClickListener(null);
    addButton = null;
    previewButton.setOnClickListener(null);
    previewButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
