/*
 * Declares callbacks for a club detail screen: the member list, detail info, mute state, error
 * text, and a no-argument signal once the club is dismissed.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.club.ClubDetailInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;

import java.util.List;

public interface ClubDetailView extends BaseView {

    void showClubMembers(List<ClubMemberInfo> memberInfos);

    void showClubDetail(ClubDetailInfo detailInfo);

    void setClubMuted(boolean mute);

    void showClubError(String msg);

    void onClubDismissed();
}
