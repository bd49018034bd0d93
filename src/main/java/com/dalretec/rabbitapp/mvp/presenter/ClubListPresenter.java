/*
 * Loads the club list and merges it with NIM recent contacts, so matching clubs show a message
 * digest, unread count and time. loadClubList hands the fetched clubs to the view.
 * scheduleRecentQuery posts a RecentQueryRunnable that queries recent contacts. The result comes
 * back through RecentQueryCallback and MergeResultRunnable into mergeRecentContacts on the UI
 * thread. The static getters let those same-package helpers reach mView.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.data.model.club.ClubListInfo;

import java.util.ArrayList;
import java.util.List;

import app.net.response.SafeNextSubscriber;
import app.user.ClubApi;
import base.BasePresenter;
import rabbit.ui.callback.RecentContactView;

public class ClubListPresenter extends BasePresenter<RecentContactView> {

    public ClubListPresenter(RecentContactView view) {
        super(view);
    }

    // 供同包的回调类访问视图
    public static RecentContactView getViewForCallback(ClubListPresenter presenter) {
        return presenter.mView;
    }

    /**
     * Returns the same mView as getViewForCallback; RecentQueryCallback uses this one to reach the
     * host activity.
     */
    public static RecentContactView getViewForUi(ClubListPresenter presenter) {
        return presenter.mView;
    }

    /**
     * 加载俱乐部列表
     */
    public void loadClubList() {
        addSubscribe(ClubApi.getClubList().toFlowable()
                .subscribeWith(new SafeNextSubscriber<List<ClubListInfo>>() {
                    @Override
                    public void onSafeNext(List<ClubListInfo> list) {
                        super.onSafeNext(list);
                        mView.showClubList(list);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    /**
     * Messages with no sender, the user's own messages, notifications and tip messages use the
     * default digest alone. Others are prefixed with the sender's team display name, so name N and
     * digest "hi" give "N: hi". The result is roomDesc, two spaces, then the digest, so roomDesc
     * "12" gives "12  N: hi".
     */
    public final String buildDigest(RecentContact recent, String roomDesc) {
        String uuidString = recent.getFromAccount();
        String s = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
        String digest;
        if (TextUtils.isEmpty(uuidString) || uuidString.equals(NimUIKit.getAccount()) || recent.getAttachment() instanceof NotificationAttachment || recent.getAttachment() instanceof TipsTextMsg){
            digest = s;
        }else {
            digest = TeamHelper.getTeamMemberDisplayName(recent.getContactId(), uuidString);
            digest = digest + ": " + s;

            // An @-mention is turned into an alert string only while unread messages remain. Once
            // the unread count is zero, the mention mark is cleared from the recent contact
            // instead.
            if (TeamMemberAitHelper.hasAitExtension(recent)) {
                if (recent.getUnreadCount() != 0) {
                    digest = TeamMemberAitHelper.getAitAlertString(digest);
                }else {
                    TeamMemberAitHelper.clearRecentContactAited(recent);
                }

            }
        }

        return String.format("%s  %s", roomDesc, digest);
    }

    /**
     * 查询最近联系人并与俱乐部列表合并
     */
    public void scheduleRecentQuery(List<ClubListInfo> clubs) {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // with a Looper. The query runs on a later pass of that looper, not inside this call.
        new Handler().post(new RecentQueryRunnable(this, clubs));
    }

    // 消息合并显示
    public void mergeRecentContacts(List<RecentContact> recents, List<ClubListInfo> clubs, boolean loadSuc) {
        // A null list leaves the view untouched: neither showRecentContacts nor showJoinedClubs is
        // called.
        if (recents == null) {
            return;
        }
        List<RecentContact> mergeContact = new ArrayList<>();
        ClubListInfo listInfo;
        // 过滤掉只有 ClubInfo 信息的
        for (RecentContact recent : recents) {
            // Matches each contactId against each club's roomid. Recents without a matching club
            // are dropped, and a recent matching two clubs is added twice. Clubs are updated in
            // place, so the list passed to showJoinedClubs carries the NIM data.
            for (int i = 0; i < clubs.size(); i++) {
                listInfo = clubs.get(i);
                if (recent.getContactId().equals(listInfo.roomid)) {
                    mergeContact.add(recent);
                    // A club's own subtitle wins; only without one does the headcount-prefixed
                    // digest fill nimContent.
                    if (TextUtils.isEmpty(listInfo.subtitle)){
                        listInfo.nimContent = buildDigest(recent, listInfo.headcount);
                    }
                    listInfo.nimUnread = recent.getUnreadCount();
                    listInfo.time = recent.getTime();
                }
            }
        }
        // showRecentContacts depends on loadSuc, but showJoinedClubs runs whenever recents was
        // non-null.
        if (loadSuc){
            mView.showRecentContacts(mergeContact);
        }
        mView.showJoinedClubs(clubs);
    }


}
