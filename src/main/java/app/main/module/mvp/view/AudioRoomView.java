/*
 * Callbacks, all returning void, through which the voice room presenter pushes results to its
 * screen. They cover room start and entry errors, joining the IM room and the voice channel,
 * reconnects, call setup and failures, room and user updates, speaker volumes, incoming and custom
 * messages, and the outcome of sending. They also cover gold and password events, sharing, and
 * tips. The screen answers nothing through this interface; each method is a one-way notice.
 */
package app.main.module.mvp.view;

import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

/**
 * The voice room screen as AudioRoomPresenter drives it.
 */
public interface AudioRoomView {

    void onShareInfoLoaded(LiveCommonInfo info, ShareInfo shareInfo);

    void onStartLiveError(int code);

    void onEnterRoomError(int error, boolean isTipToast);

    void joinImRoomSuccess();

    void showRejoinDialog(String roomId, String tipMsg);

    void onAvChatConnected(AVChatData data);

    void avChatCallFailed(AVChatData data, int status, String targetId);

    void onVoiceChannelJoined(String channelId);

    void onVoiceReconnect(boolean isCreator);

    void applyRoomInfo(LiveRoomResult.LiveRoomInfo result);

    void onUserUpdated(UserInfo userInfo);

    void onReportSpeaker(Map<String, Integer> map, int i);

    void onKickOut(IMMessage message);

    void onReceiveMessages(List<IMMessage> list);

    void onCustomMsg(BaseCustomMsg msg);

    void sendLiveText(LiveTextMsg msg);

    void showLiveText(LiveTextMsg msg);

    void onMessageSent();

    void onSendError(int code, String msg);

    void showChatHintDialog(SendMsgInfo msgInfo);

    void onGoldNotEnough();

    void onPasswordReceived(String password);

    void shareLive(ShareInfo info);

    void onTipMsg(String tip);

    void onTipMsg(int resId);
}
