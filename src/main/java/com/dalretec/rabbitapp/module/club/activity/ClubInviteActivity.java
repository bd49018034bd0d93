/*
 * Opens the invite screen for the club id passed in the intent's "data" extra; if it is missing,
 * the screen shows a toast and closes. initTO puts an InviteFriendFragment for that club in
 * fl_container and a type-1 InviteListFragment with the same club id in fl_search. search reveals
 * fl_search and hands it the trimmed query. search needs searchList from initTO and does nothing
 * until then.
 */
package com.dalretec.rabbitapp.module.club.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.valtaren.xianyu.R;

import com.dalretec.rabbitapp.module.club.fragment.InviteFriendFragment;
import com.dalretec.rabbitapp.module.club.fragment.InviteListFragment;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;

import utils.ToastUtils2;

/**
 * 邀请好友: the follows and fans tabs of InviteFriendFragment, inviting to the club in "data", and
 * a search by user id whose result (InviteListFragment's type 1) shows over the tabs.
 */
public class ClubInviteActivity extends BaseActivity {

    public EditText et_search;
    public InviteListFragment searchList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_invite;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("邀请好友");
        et_search = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(et_search.getText().toString().trim());
            }
        });
    }

    /** Empty text searches nothing. */
    public void search(String text) {
        // If a search arrives before initTO has set searchList, it is ignored instead of throwing.
        if (TextUtils.isEmpty(text) || searchList == null) {
            return;
        }
        // The search frame is revealed only once there is a real query, so it then covers the
        // tabs.
        findViewById(R.id.fl_search).setVisibility(View.VISIBLE);
        searchList.setData(text);
    }

    @Override
    public void initTO() {
        String clubId = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(clubId)) {
            ToastUtils2.show("俱乐部信息错误");
            finish();
            return;
        }
        InviteFriendFragment fragment = new InviteFriendFragment();
        fragment.setInviteData(clubId);
        // The search list gets type 1 and the club id as arguments, so its results invite to the
        // same club.
        Bundle search = new Bundle();
        search.putInt("type", 1);
        search.putString("data", clubId);
        searchList = (InviteListFragment) BasePagerFragment.newInstance(this, InviteListFragment.class, search, true);
        // Both frames are filled in a single transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment)
                .replace(R.id.fl_search, searchList).commit();
    }
}
