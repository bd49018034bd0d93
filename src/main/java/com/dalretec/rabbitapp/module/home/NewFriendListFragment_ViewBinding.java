/*
 * Binds the friend list fragment's views with ButterKnife: the constructor looks up five views in
 * the source view and assigns them to the fragment's fields, and unbind sets them back to null so
 * the fragment holds no views from a destroyed layout.
 */
package com.dalretec.rabbitapp.module.home;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.module.home.floatad.FloatAdView;

public class NewFriendListFragment_ViewBinding implements Unbinder {
  public NewFriendListFragment target;

  @UiThread
  public NewFriendListFragment_ViewBinding(NewFriendListFragment target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing from the layout or belongs to a view of
    // another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.mFriendRecycleView, "field 'mFriendRecycleView'", RecyclerView.class);
    target.iv_supei = Utils.findRequiredViewAsType(source, R.id.iv_supei, "field 'iv_supei'", ImageView.class);
    // Bound as a plain View, with no type check.
    target.tv_supei = Utils.findRequiredView(source, R.id.tv_supei, "field 'tv_supei'");
    target.floatAdView = Utils.findRequiredViewAsType(source, R.id.floatAdView, "field 'floatAdView'", FloatAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendListFragment target = this.target;
    // A second unbind fails, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mFriendRecycleView = null;
    target.iv_supei = null;
    target.tv_supei = null;
    target.floatAdView = null;
  }
}
