/*
 * Declares everything a chat screen receives on top of BaseView: loaded IM messages and loading
 * state, team and club details and notices, custom messages, title and config changes, send
 * outcomes, snapshots and session closing. getRoomId is the only method that hands a value back to
 * the caller; all the others return nothing.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;

import java.util.List;

public interface ChatView extends BaseView {

    void onMessagesLoaded(List<IMMessage> messages);

    void setLoadingState(boolean success);

    void showTeamInfo(Team team);

    void showSystemHint(String content);

    String getRoomId();

    void onCustomMsgReceived(BaseCustomMsg customMsg);

    void showAsLocalMsg(IMMessage message);

    void showClubSession(ClubSessionData data);

    void showClubNotice(ClubNoticeInfo data);

    void onTitleChanged(String title);

    void onCustomMsgSent(BaseCustomMsg msg);

    void onSessionClosed();

    void onInitConfig(InitConfig initConfig);

    void showClubInfo(ClubInfo info);

    void sendMsgHint(SendMsgMessages messages);

    /**
     * A send request's success and failure are split between this method and sendMsgRequestFail,
     * and only the success path carries the IMMessage.
     */
    void sendMsgRequestSuccess(IMMessage message);

    void sendMsgRequestFail();

    /**
     * A send refused in the blacklist case gets its own callback carrying an int chatRole and the
     * IMMessage, separate from the argument-free sendMsgRequestFail.
     */
    void sendFailWithBlackList(int chatRole, IMMessage message);

    void sendDiceMsgFail();

    void sendDiceMsgSuccess();

    void takeSnapshot();
}
