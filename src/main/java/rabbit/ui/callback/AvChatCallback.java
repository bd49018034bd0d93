/*
 * Declares the video chat events a view receives on top of BaseView: call setup, cancellation and
 * hang-up, peer join, leave and video state, network rating, audio device and server disconnects,
 * snapshots, custom notifications and incoming calls. FastVideoView extends this interface, so any
 * method added here must also be implemented by every fast video view.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

/**
 * 视频聊天界面的callback
 */
public interface AvChatCallback extends BaseView {

    void onNetworkStatus(int rating);

    void onCallCancel();

    void onAvChatError(int code);

    void onAudioDeviceChange(int device);

    void onPeerHangUp();

    void onCallEstablished();

    void onDisconnectServer(int code);

    void onNewNotification(BaseCustomMsg customMsg);

    void onTakeSnapshotResult(String account, boolean success, String file);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    /**
     * This is the only method in this interface that returns a value; the boolean goes back to
     * whoever passes in the frame and the maybeDualInput flag.
     */
    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    void peerVideoOff();

    void peerVideoOn();

    void onIncomingCall(AVChatData chatData);
}
