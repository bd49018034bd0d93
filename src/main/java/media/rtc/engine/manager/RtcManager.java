/*
 * Keeps one lazily created RtcManager. It owns a single RtcEngine built with its CallbackHub as
 * event handler, a Config and an RtcService. RtcService is an inner class, so its joins and leaves
 * write into the same Config that getConfig returns. Engine events reach every RtcCallback
 * registered on the hub. Video surfaces are made from the application context and bound to the
 * engine by uid.
 */
package media.rtc.engine.manager;

import android.view.SurfaceView;

import AppContext.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * One RTC engine for the app: its config (channel, uid), the room callback hub and the channel service.
 */
public class RtcManager {
    /**
     * This is created on the first getInstance call and then returned on every later call.
     */
    private static RtcManager instance;

    private final Config config = new Config();
    private final CallbackHub callbackHub = new CallbackHub();
    private final RtcService rtcService = new RtcService();
    /**
     * The engine gets the hub as its event handler at construction, so every engine event goes
     * through the hub.
     */
    private final RtcEngine engine = new RtcEngine(callbackHub);
    private int mode;

    /**
     * The method is synchronized, so two threads making the first call together still share one
     * instance.
     */
    public static synchronized RtcManager getInstance() {
        if (instance == null) {
            instance = new RtcManager();
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public CallbackHub getCallbackHub() {
        return callbackHub;
    }

    public RtcService getRtcService() {
        return rtcService;
    }

    public RtcEngine getEngine() {
        return engine;
    }

    /** A view the engine draws this client's camera preview in, under the own uid. */
    public SurfaceView createLocalSurface(int uid) {
        SurfaceView view = new SurfaceView(AppContextHolder.getContext());
        // RENDER_MODE_HIDDEN fills the view and crops video whose aspect ratio differs from it.
        engine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        return view;
    }

    /** A view the engine draws uid's remote video in. */
    public SurfaceView createRemoteSurface(int uid) {
        SurfaceView view = new SurfaceView(AppContextHolder.getContext());
        engine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        return view;
    }

    /** Channel profile: 2 is live broadcasting. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * RtcService writes these on join; channelName becomes null after a leave.
     */
    public static class Config {
        public String channelName;
        public int uid;
    }

    /** Joins, leaves and publishes on the shared engine, keeping the config in step. */
    public class RtcService {
        private boolean publishing;

        public void joinChannel(String channelName, int uid) {
            config.channelName = channelName;
            config.uid = uid;
            // Config is updated before the engine call, so it holds the requested channel and uid
            // whatever the join's outcome.
            engine.joinChannel(null, channelName, null, uid);
        }

        public void setChannelName(String channelName) {
            config.channelName = channelName;
        }

        public void leaveChannel() {
            engine.leaveChannel();
            // Only the channel name is cleared; uid keeps the last joined value.
            config.channelName = null;
        }

        /** Starts or stops publishing local media; view and uid name the local preview. */
        public void publish(boolean start, Object view, int uid) {
            // This records the requested state that isPublishing returns.
            publishing = start;
        }

        public boolean isPublishing() {
            return publishing;
        }
    }

    /** Fans engine events out to every registered room callback. */
    public static class CallbackHub extends IRtcEngineEventHandler {
        private final List<RtcCallback> callbacks = new ArrayList<>();

        public synchronized void register(RtcCallback callback) {
            // Registering the same callback twice has no effect, so each callback gets each event
            // once.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public synchronized void unregister(RtcCallback callback) {
            callbacks.remove(callback);
        }

        /**
         * Dispatch runs over this copy outside the lock, so a callback may register or unregister
         * while an event is going out without disturbing the loop.
         */
        private synchronized List<RtcCallback> snapshot() {
            return new ArrayList<>(callbacks);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (RtcCallback callback : snapshot()) {
                // The own uid doubles as the account string, and -1 marks that no seat position is
                // known yet.
                callback.onSeatJoined(String.valueOf(uid), uid, -1);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (RtcCallback callback : snapshot()) {
                // A remote user's join is passed on with -1 for the unknown seat.
                callback.onSeatUpdated(uid, -1);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (RtcCallback callback : snapshot()) {
                callback.onAudioVolume(speakers, totalVolume);
            }
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            for (RtcCallback callback : snapshot()) {
                callback.onRemoteAudioStats(stats);
            }
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            for (RtcCallback callback : snapshot()) {
                callback.onRemoteVideoStats(stats);
            }
        }
    }
}
