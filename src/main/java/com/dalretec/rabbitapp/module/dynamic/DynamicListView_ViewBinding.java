/*
 * Finds the refresh layout and the grid by id in the inflated layout and stores them in
 * DynamicListView's public fields. findRequiredViewAsType throws if a view is missing or has
 * another type. unbind clears both fields.
 */
package com.dalretec.rabbitapp.module.dynamic;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class DynamicListView_ViewBinding implements Unbinder {

    public DynamicListView target;

    @UiThread
    public DynamicListView_ViewBinding(DynamicListView target, View source) {
        this.target = target;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'",
                SwipeRefreshLayout.class);
        target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field " +
                        "'mFriendRecycleView'",
                RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // unbind can run only once; a second call throws because target was cleared by the first.
        DynamicListView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mFriendRecycleView = null;
    }
}
