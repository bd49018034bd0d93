/*
 * Declares callbacks for the recent contacts screen: the NIM RecentContact entries and two
 * ClubListInfo lists.
 */
package rabbit.ui.callback;

import android.app.Activity;

import base.BaseView;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.data.model.club.ClubListInfo;

import java.util.List;

/**
 * Extends BaseView, and getHostActivity hands the Android Activity to callers.
 */
public interface RecentContactView extends BaseView {

    void showRecentContacts(List<RecentContact> recentContacts);

    /**
     * This shares the ClubListInfo type with showJoinedClubs, so the two lists differ only in
     * which method receives them.
     */
    void showClubList(List<ClubListInfo> clubList);

    void showJoinedClubs(List<ClubListInfo> clubList);

    Activity getHostActivity();
}
