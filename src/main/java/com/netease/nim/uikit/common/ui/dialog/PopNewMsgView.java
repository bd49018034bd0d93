package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.business.uinfo.RecentInfo;

/**
 * A bar over the main screen showing who just wrote and how many messages wait; a tap opens that
 * chat. It shows only while inMain is set, that is while the home tab is on screen.
 */
public class PopNewMsgView extends LinearLayout {

    public boolean inMain;

    private final TextView tvName;
    private final TextView tvUnread;
    private RecentInfo current;

    public PopNewMsgView(Context context) {
        this(context, null);
    }

    public PopNewMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvName = new TextView(context);
        tvUnread = new TextView(context);
        addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tvUnread);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current != null) {
                    SessionHelper.startP2PSession(getContext(), current.account);
                }
                resetData();
            }
        });
    }

    public void addNewMessage(RecentInfo info) {
        if (!inMain || info == null) {
            return;
        }
        current = info;
        tvName.setText(info.nickname);
        tvUnread.setText(String.valueOf(info.unreadCount));
        setVisibility(VISIBLE);
    }

    public void resetData() {
        current = null;
        setVisibility(GONE);
    }
}
