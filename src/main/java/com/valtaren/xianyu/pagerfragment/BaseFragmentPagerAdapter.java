package com.valtaren.xianyu.pagerfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one fragment per data item up front in setData; getItem only returns those prebuilt
 * instances.
 */
public abstract  class BaseFragmentPagerAdapter<DATA> extends FragmentPagerAdapter {

    protected FragmentActivity activity;
    private FragmentManager mFragmentManager;
    private List<DATA> data;
    private List<Fragment> fragments;

    public BaseFragmentPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.mFragmentManager = activity.getSupportFragmentManager();
        this.data = new ArrayList<>();
        this.fragments = new ArrayList<>();
    }

    public abstract Fragment createFragment(int position, DATA d);
    public abstract CharSequence buildTitle(int position, DATA d);

    @Override
    public final Fragment getItem(int position) {
        // Position must be below the number of fragments built by the last setData.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        DATA d = data.get(position);
        return buildTitle(position,d);
    }

    public void setData(List<DATA> dList) {
        // Old fragments are removed synchronously so the manager no longer holds them before new
        // ones are built for the same positions.
        if (!fragments.isEmpty()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        fragments.clear();
        if (dList == null) {
            data.clear();
            return;
        }
        // Keeps the caller's list itself. Changing it afterwards changes getCount without building
        // matching fragments.
        data = dList;
        for (int i = 0; i < data.size(); i++) {
            Fragment fmg = createFragment(i, data.get(i));
            fragments.add(fmg);
        }
    }
}
