package com.pingan.baselibs.pagerfragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Tells the pager's fragments when they really become visible or hidden: on a page change the
 * selected page gets lazyLoad(true) and the page left gets lazyLoad(false). Page 0 is taken as the
 * one shown first.
 */
public class RealVisibleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final BaseFragmentPagerAdapter<?> adapter;
    private int currentPosition;

    public RealVisibleOnPageChangeListener(BaseFragmentPagerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == currentPosition) {
            return;
        }
        notifyPage(currentPosition, false);
        currentPosition = position;
        notifyPage(position, true);
    }

    private void notifyPage(int position, boolean visible) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        Fragment fragment = adapter.getItem(position);
        if (fragment instanceof BasePagerFragment) {
            ((BasePagerFragment) fragment).lazyLoad(visible);
        }
    }
}
