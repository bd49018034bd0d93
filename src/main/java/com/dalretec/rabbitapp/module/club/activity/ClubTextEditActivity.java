/*
 * initTO reads the type, the club id and the starting text from the intent. A save click trims the
 * text and sends one update in which only the field for this type carries the text and the other
 * is null. The saving flag and FastClickGuard keep a second request from going out while one is
 * running. Success closes the screen; failure clears the flag so the user can try again.
 */
package com.dalretec.rabbitapp.module.club.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;

import app.net.response.SafeNextSubscriber;
import app.net.response.SingletonHolder;
import app.user.ClubApi;
import utils.FastClickGuard;
import utils.ToastUtils2;

/**
 * Edits a club's name (type 1) or notice (type 2). The current text comes under "data" and the
 * club id under "PARTY_ID"; the club info screen reloads when this one closes.
 */
public class ClubTextEditActivity extends BaseActivity implements View.OnClickListener {

    public EditText et_content;
    public Button btn_save;
    public String clubId;
    /**
     * Defaults to 1 (name) when the intent has no type. The title treats every value other than 1
     * as the notice.
     */
    public int type;
    /**
     * True from sending until the request fails. It is not reset on success, because the screen
     * closes.
     */
    public boolean saving;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_text_edit;
    }

    @Override
    public void initView() {
        et_content = findViewById(R.id.et_content);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void initTO() {
        setBack();
        type = getIntent().getIntExtra("type", 1);
        clubId = getIntent().getStringExtra("PARTY_ID");
        setTitle(type == 1 ? "修改俱乐部名称" : "修改俱乐部公告");
        String text = getIntent().getStringExtra("data");
        if (text != null) {
            et_content.setText(text);
            // Puts the cursor at the end of the prefilled text.
            et_content.setSelection(text.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v != btn_save || saving || FastClickGuard.isFastClick()) {
            return;
        }
        String text = et_content.getText().toString().trim();
        // Only the name must be non-empty. A blank notice is still sent, as an empty string.
        if (type == 1 && TextUtils.isEmpty(text)) {
            ToastUtils2.show("请输入俱乐部名称");
            return;
        }
        // Set before the request, so a repeat click while it runs returns at the first check.
        saving = true;
        ClubApi.updateClub(clubId, type == 1 ? text : null, type == 2 ? text : null).toFlowable()
                .subscribe(new SafeNextSubscriber<SingletonHolder>() {
                    @Override
                    public void onSafeNext(SingletonHolder holder) {
                        ToastUtils2.show("保存成功");
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        saving = false;
                        ToastUtils2.show(msg);
                    }
                });
    }
}
