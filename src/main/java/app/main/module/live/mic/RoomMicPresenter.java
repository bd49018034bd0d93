package app.main.module.live.mic;

import com.dalretec.modellib.api.LiveApi;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;

/**
 * What the host or a manager does to the user picked from a voice room's card: mute their mic
 * here, or forbid them the room's chat.
 */
public class RoomMicPresenter {

    private RoomCallback callback;
    private LiveCommonInfo room;
    private UserInfo selectedUser;

    public RoomMicPresenter(RoomCallback callback) {
        this.callback = callback;
    }

    public void setCallback(RoomCallback callback) {
        this.callback = callback;
    }

    public void bindRoom(LiveCommonInfo room) {
        this.room = room;
    }

    public void setSelectedUser(UserInfo user) {
        this.selectedUser = user;
    }

    /** Turns the picked user's voice off here, or on again. */
    public void switchMute() {
        if (selectedUser == null) return;
        boolean mute = !AVChatManager.getInstance().isRemoteAudioMuted(selectedUser.userid);
        AVChatManager.getInstance().muteRemoteAudio(selectedUser.userid, mute);
        callback.onTipMsg(mute ? "已静音" : "已取消静音");
    }

    /** A manager or the host forbids the picked user to speak in the room. */
    public void switchForbid(int role) {
        if (selectedUser == null || role == LiveRoleEnum.Audience.value) return;
        LiveApi.freezeUser(selectedUser.userid).subscribe(new ResultCallback<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder holder) {
                callback.onTipMsg("已禁言");
                callback.refreshRoomMembers();
            }

            @Override
            public void onError(String message) {
                callback.onTipMsg(message);
            }
        });
    }

    public interface RoomCallback {
        void onTipMsg(String tip);

        void refreshRoomMembers();

        void requestAudioJoin(String roomId);
    }
}
