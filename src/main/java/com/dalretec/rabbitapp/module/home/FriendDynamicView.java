package com.dalretec.rabbitapp.module.home;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

public class FriendDynamicView extends FrameLayout {

    /**
     * FriendDynamicView_ViewBinding assigns this field directly, so it must stay accessible from
     * that class.
     */
    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;

    protected FriendDynamicView() {
        super(null);
    }
}
