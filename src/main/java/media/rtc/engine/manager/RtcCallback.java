/*
 * Callbacks a room registers with RtcManager's CallbackHub. The hub calls onSeatJoined and
 * onSeatUpdated on joins, passing -1 as the seat position. It forwards audio volume and remote
 * audio and video stats unchanged.
 */
package media.rtc.engine.manager;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Room-side RTC events, fanned out by RtcManager's callback hub.
 */
public interface RtcCallback {

    void onSeatJoined(String account, int uid, int seatPosition);

    void onSeatUpdated(int uid, int position);

    void onSeatVolumeChanged(int uid, int position);

    void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onTakeSnapshot(boolean success, String filePath);
}
