/*
 * Wires AgLiveStartView to its layout in the way ButterKnife binding classes do. The constructor
 * finds each bound view, assigns it into the target's public fields and routes clicks on the
 * agreement view and the four share views to target.onClick; unbind reverses all of this. The
 * click views are kept as fields only so unbind can detach their listeners.
 */
package cn.valtaren.xianyu.agroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AgLiveStartView_ViewBinding implements Unbinder {
  public AgLiveStartView target;

  public View agreementView;
  public View shareWxView;
  public View shareWxcView;
  public View shareQqView;
  public View shareQzoneView;

  @UiThread
  public AgLiveStartView_ViewBinding(AgLiveStartView target) {
    // Searches for the bound ids inside the target view itself.
    this(target, target);
  }

  @UiThread
  public AgLiveStartView_ViewBinding(final AgLiveStartView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name if the id is absent or has another type,
    // so a layout missing any of these ids fails at binding time.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onClick'");
    agreementView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, then forwards to the
    // shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wx, "method 'onClick'");
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wxc, "method 'onClick'");
    shareWxcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'onClick'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qzone, "method 'onClick'");
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order wx, wxc, qq, qzone makes the list index equal to shareType in AgLiveStartView;
    // each of these views is both a click source and a list element.
    target.shareViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_share_wx, "field 'shareViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_share_wxc, "field 'shareViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'shareViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_share_qzone, "field 'shareViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AgLiveStartView target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tv_location = null;
    target.et_title = null;
    target.ll_option = null;
    target.shareViews = null;

    // Listeners are removed so the views stop referencing the inner classes that hold the target.
    agreementView.setOnClickListener(null);
    agreementView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareWxcView.setOnClickListener(null);
    shareWxcView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
  }
}
