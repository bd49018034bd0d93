/*
 * Shows the invite lists as a two-tab pager. initTO builds the adapter, fixes the two tab entries
 * (type 2 and type 3 with their titles), gives them to the pager and links the TabLayout to it.
 * Each page is made by InviteTabAdapter.createFragment, which puts the entry's type and the
 * current inviteData into a Bundle for an InviteListFragment. setInviteData only reaches pages
 * created after it is called, since the field is read when each page is made.
 */
package com.dalretec.rabbitapp.module.club.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.google.android.material.tabs.TabLayout;
import com.pingan.baselibs.base.BaseFragment;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.dalretec.modellib.data.model.club.ClubInviteTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 */
public class InviteFriendFragment extends BaseFragment {


    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.pager)
    public ViewPager pager;


    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_invite_friend;
    }

    @Override
    public void initView() {
    }

    /**
     * Read by createFragment at page creation time, so a page built before setInviteData keeps a
     * null value.
     */
    public String inviteData;

    public void setInviteData(String inviteData) {
        this.inviteData = inviteData;
    }

    public InviteTabAdapter adapter;

    @Override
    public void initTO() {
        // getChildFragmentManager is used because the tab pages are nested inside this fragment.
        adapter = new InviteTabAdapter(getActivity(), getChildFragmentManager());

        inviteTypes = new ArrayList<>();
        inviteTypes.add(new ClubInviteTypeInfo(2,"关注"));
        inviteTypes.add(new ClubInviteTypeInfo(3,"粉丝"));

        adapter.setData(inviteTypes);
        pager.setAdapter(adapter);
        // The limit equals the tab count (2 here), so once both pages exist neither is destroyed
        // and rebuilt while swiping.
        pager.setOffscreenPageLimit(inviteTypes.size());
        adapter.notifyDataSetChanged();
        // Runs after setAdapter so the tabs are built from the adapter's items and getPageTitle.
        tabLayout.setupWithViewPager(pager);
    }

    public List<ClubInviteTypeInfo> inviteTypes;



    /**
     * Turns each ClubInviteTypeInfo entry into one page and one tab title.
     */
    public class InviteTabAdapter extends BaseFragmentPagerAdapter<ClubInviteTypeInfo> {

        public InviteTabAdapter(FragmentActivity activity, FragmentManager fm) {
            super(activity, fm);
        }

        @Override
        public Fragment createFragment(int position, ClubInviteTypeInfo info) {
            Bundle bundle = new Bundle();
            // The keys "type" and "data" are the ones InviteListFragment.parseBundle reads back.
            bundle.putInt("type", info.type);
            bundle.putString("data", inviteData);
            return BasePagerFragment.newInstance(
                    InviteFriendFragment.this.getActivity(), InviteListFragment.class, bundle,true);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gives the title of the type-2 entry added first in initTO.
            return getItemData(position).title;
        }
    }

}
