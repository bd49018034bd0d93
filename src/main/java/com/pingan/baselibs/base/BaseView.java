package com.pingan.baselibs.base;

import android.view.View;

/**
 * The content of a screen: a view, or else a layout id (0 for none); initView runs once it is
 * bound, init after that.
 */
public interface BaseView {

    View getContentView();

    int getContentViewId();

    void initView();

    void init();
}
