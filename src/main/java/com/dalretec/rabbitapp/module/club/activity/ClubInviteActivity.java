package com.dalretec.rabbitapp.module.club.activity;

import android.text.TextUtils;

import cn.valtaren.xianyu.R;

import com.dalretec.rabbitapp.module.club.fragment.InviteFriendFragment;
import com.pingan.baselibs.base.BaseActivity;

import utils.ToastUtils2;

/**
 * 邀请好友: the follows and fans tabs of InviteFriendFragment, inviting to the club in "data".
 */
public class ClubInviteActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_invite;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("邀请好友");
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
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
