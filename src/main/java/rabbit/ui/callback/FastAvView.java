package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

/**
 * What FastAvPresenter tells the fast video screen: the match, the room and the peer.
 */
public interface FastAvView extends BaseView {

    /**
     * The room was joined (or a match channel opened); null keeps the channel id already known.
     */
    void onAvChatData(AVChatData chatData);

    /**
     * The app's init config, which carries the snapshot interval.
     */
    void onUserDetail(InitConfig config);

    void onStartInfo(FastVideoStartInfo info);

    void onJoinInfo(JoinInfo info);

    void onUserInfo(UserInfo info);

    void onInvite(FastVideoInviteMsg msg);

    /**
     * A match was found for the room this side waits in: join it.
     */
    void startCall();

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onCallEstablished();

    void onCallFailed(int code);

    void onCallError(int code);

    void onDisconnectServer(int code);

    void onCustomMsg(BaseCustomMsg msg);

    void onTipMsg(int action);

    void onStatusChanged(int status);

    void onTakeSnapshotResult(String account, boolean success, String file);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean dualInput);

    void notifyCapturerConfigChange();

    void setAcceptedState(String state);

    void closeActivity();
}
