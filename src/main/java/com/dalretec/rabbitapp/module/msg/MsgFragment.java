package com.dalretec.rabbitapp.module.msg;

import android.view.View;

import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.base.BaseMainFragment;

import com.netease.nim.demo.main.reminder.ReminderManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面
 */
public class MsgFragment extends BaseMainFragment {

    public RecentContactsFragment recentFragment;

    public boolean hidden;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.framelayout_container;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initTO() {
        // add recent fragment
        recentFragment = new RecentContactsFragment();
        // commitAllowingStateLoss avoids an exception if the host state was already saved when
        // init runs.
        getChildFragmentManager().beginTransaction().replace(R.id.container, recentFragment).commitAllowingStateLoss();
        // 设置回调，定制最近联系人列表的部分UI展现
        recentFragment.setCallback(new RecentContactsCallback() {
            // Last count pushed to the reminder; it starts at 0, so an initial count of 0 causes
            // no update.
            private int unreadCount;

            @Override
            public void onRecentContactsLoaded() {
                // 目前没有实现
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                if (unreadCount != this.unreadCount) {
                    ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
                    this.unreadCount = unreadCount;
                }
            }

            @Override
            public void onItemClick(RecentContact contact) {
                // Only team and P2P sessions open a chat; other session types ignore the click.
                if (contact.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), contact.getContactId());
                } else if (contact.getSessionType() == SessionTypeEnum.P2P) {
                    NimUIKit.startP2PSession(getActivity(), contact.getContactId());
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系人列表的消息缩略栏上
                return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
    }

    /** The recent sessions the list shows now; empty before the list has been created. */
    public List<RecentContact> getRecentContactItem() {
        return recentFragment == null ? new ArrayList<>() : recentFragment.getItems();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Kept so onPause and onResume can tell real hiding from the fragment merely leaving the
        // foreground.
        this.hidden = hidden;
        if (recentFragment != null) {
            recentFragment.setHiddenType(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment already has the child marked hidden, so only a visible one needs it on
        // pause.
        if (!hidden) {
            if (recentFragment != null) {
                recentFragment.setHiddenType(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recentFragment != null) {
            // Restores the actual hidden state that onPause overrode.
            recentFragment.setHiddenType(hidden);
        }
    }
}
