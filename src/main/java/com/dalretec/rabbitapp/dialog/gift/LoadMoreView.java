/*
 * Supplies BaseQuickAdapter's load-more footer. It gives the layout view_gift_load_more and the
 * ids of its loading, failed and end views, which the library switches between by load state.
 */
package com.dalretec.rabbitapp.dialog.gift;

import cn.valtaren.xianyu.R;

/**
 * The load-more row under the gift shop's friend list.
 */
class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_gift_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
