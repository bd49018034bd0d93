/*
 * Declares the fast video match flow on top of AvChatCallback: match start, check result,
 * cancellation, room join, invites, video start and end, user info, text and errors. It does not
 * import BaseView because it inherits BaseView through AvChatCallback, so an implementing view
 * must also handle every video chat event declared there.
 */
package rabbit.ui.callback;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

public interface FastVideoView extends AvChatCallback {

    void onFastVideoStart(FastVideoStartInfo info);

    void onFastCheckResult(FastCheckResult result, boolean manual);

    void onFastMatchCancelled();

    void onFastMatchStart();

    void onJoinRoom(JoinInfo info);

    void onInviteReceived(FastVideoInviteMsg msg, String topic);

    void onFastVideoEnd();

    void showUserInfo(UserInfo userInfo);

    void onErrorMessage(String msg);

    void showFastText(FastTextBean fastTextBean);
}
