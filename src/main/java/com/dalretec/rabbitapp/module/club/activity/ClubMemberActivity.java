/*
 * Loads the members once in initTO and keeps them in members while their nicknames go, in the same
 * order, to a plain ArrayAdapter, so a row position picks both the name and the member. onSuccess
 * writes into lv_member, which initView finds and wires to onItemClick. A tap puts the member in
 * the result and closes the screen.
 */
package com.dalretec.rabbitapp.module.club.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.pingan.baselibs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.net.response.SimpleSingleObserver;
import app.user.ClubApi;
import app.user.UserRepository;
import utils.ToastUtils2;

/**
 * Picks a club member to @-mention. "data" holds the club's room id; the picked member goes back
 * as "userid" and "nick", the extras AitManager.onActivityResult reads. The user is left out.
 */
public class ClubMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public ListView lv_member;
    /**
     * Filled only in onSuccess. Each entry is added together with its nickname, so index n here is
     * row n of the list, and onItemClick relies on that.
     */
    public final List<MsgUserInfo> members = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_member;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("选择提醒的人");
        lv_member = findViewById(R.id.lv_member);
        lv_member.setOnItemClickListener(this);
    }

    @Override
    public void initTO() {
        ClubApi.getClubMembers(getIntent().getStringExtra("data")).subscribe(new SimpleSingleObserver<List<MsgUserInfo>>() {
            @Override
            public void onSuccess(List<MsgUserInfo> list) {
                // me is null when no user is signed in; then the check below drops only entries
                // whose userid is null.
                String me = UserRepository.getCurrentUser() != null ? UserRepository.getCurrentUser().realmGet$userid() : null;
                List<String> names = new ArrayList<>();
                for (MsgUserInfo user : list) {
                    // Entries with a null userid are skipped, and a kept member and its nickname
                    // are always added as a pair. Example: members A, me and B give the rows A and
                    // B, with members holding the same two entries.
                    if (user.userid != null && !user.userid.equals(me)) {
                        members.add(user);
                        names.add(user.nickname);
                    }
                }
                lv_member.setAdapter(new ArrayAdapter<>(ClubMemberActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onError(String message) {
                // On failure nothing is added, so the list stays empty and the screen stays open
                // with the message shown.
                ToastUtils2.show(message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The rows are exactly the names built alongside members, so the tapped position indexes
        // members directly.
        MsgUserInfo user = members.get(position);
        // setResult comes before finish so that the result reaches the caller when the screen
        // closes.
        setResult(RESULT_OK, new Intent().putExtra("userid", user.userid).putExtra("nick", user.nickname));
        finish();
    }
}
