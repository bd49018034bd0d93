package app.room.module.control.listener;

import com.dalretec.modellib.data.model.club.ClubHostInfo;
import com.dalretec.modellib.data.model.club.ClubRoomDetail;
import com.dalretec.modellib.data.model.club.ClubRoomInfo;
import com.dalretec.modellib.data.model.club.ClubRoomUser;
import com.dalretec.modellib.data.model.club.LinkState;
import com.dalretec.modellib.data.model.club.MsgHint;
import com.dalretec.modellib.data.model.club.SeatStatus;
import com.dalretec.modellib.data.model.club.UserDetailResponse;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * What a club voice/video room answers to: its presenter's results and its seat views' requests.
 */
public interface RoomController {

    void onLiveInfo(UserDetailResponse userDetailResponse);

    void onRoomInfo(ClubRoomInfo roomInfo);

    void onRoomDetail(ClubRoomDetail roomDetail);

    void onTeamLoaded(Team team);

    void onSeatListUpdated(List<LinkState> seats);

    void onStateChanged(SeatStatus status);

    void setSeatMuted(int uid, boolean muted);

    void setSeatSpeaking(int uid, boolean isSpeaking);

    void setManagerTipsVisible(boolean visible);

    void setLoadingVisible(boolean visible);

    ClubRoomUser getTeamInfo();

    void sendDiceMsgFail();

    void sendDiceMsgSuccess();

    void sendMsgRequestSuccess(IMMessage msg);

    void sendMsgHint(MsgHint msgHint);

    void sendMsgRequestFail();

    void sendFailWithBlackList(int errorCode, IMMessage msg);

    void showAsLocalMsg(IMMessage localMessage);

    void setInputEnabled(boolean inputEnabled);

    void saveSnapshot();

    void showPersonalInfo(String userId);

    void onSeatCommand(String roomID);

    void onLinkTypeSelected(String type);

    void setToggleStates(String micState, String videoState);

    void onInputTypeChanged(String type);

    String getTeamId();

    boolean isManager();

    String getConnectType();

    void onTipMsg(String msg);

    void onTipMsg(int resId);

    /** A seat view asks for the seats again, after a seat was locked or unlocked. */
    void refreshSeats();

    /** The local user's ask for a seat is pending (true) or answered (false). */
    void setLinkApplying(boolean applying);

    /** The media permission the room already holds; empty when a seat must ask for camera and mic first. */
    String getMediaPermission();
}
