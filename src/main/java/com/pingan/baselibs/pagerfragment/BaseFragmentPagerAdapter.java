/*
 * Builds one page fragment per data item as soon as data is set, then serves those prebuilt
 * fragments to the pager by position. setData first removes the fragments of the previous data set
 * from the fragment manager, then asks the subclass's createFragment for each new item. The page
 * count follows the data list, and page titles come from buildTitle, which returns null unless a
 * subclass overrides it.
 */
package com.pingan.baselibs.pagerfragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public abstract  class BaseFragmentPagerAdapter<DATA> extends FragmentPagerAdapter {

    /**
     * Kept for subclasses; this class never reads it.
     */
    protected FragmentActivity context;
    private FragmentManager mFragmentManager;
    private List<DATA> data;
    /**
     * Index-aligned with data: after setData, fragments.get(i) was created from data.get(i), and
     * getItem relies on that.
     */
    private List<Fragment> fragments;

    public BaseFragmentPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(fm);
        this.context = activity;
        this.mFragmentManager = fm;
        this.data = new ArrayList<>();
        this.fragments = new ArrayList<>();
    }

    public abstract Fragment createFragment(int position, DATA d);

    public CharSequence buildTitle(int position, DATA d) {
        return null;
    }

    @Override
    public final Fragment getItem(int position) {
        // Returns the prebuilt fragment, so it never calls createFragment; with three items only
        // positions 0 to 2 are valid.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        DATA d = data.get(position);
        return buildTitle(position,d);
    }

    public DATA getItemData(int position) {
        return data.get(position);
    }

    public List<DATA> getData() {
        return data;
    }

    public void setData(List<DATA> dList) {
        // The old fragments are removed with an immediate commit so the manager no longer holds
        // them when new ones are built, and state loss is allowed so this also runs after state
        // has been saved.
        if (!fragments.isEmpty()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        fragments.clear();
        // Null input empties the existing list object instead of replacing it, leaving zero pages.
        if (dList == null) {
            data.clear();
            return;
        }
        // The caller's list itself is kept, so getData returns that same list.
        data = dList;
        for (int i = 0; i < data.size(); i++) {
            Fragment fmg = createFragment(i, data.get(i));
            fragments.add(fmg);
        }
    }
}
