// Stand-in for Agora's raw-data plugin MediaDataObserverPlugin: video observers, a capture buffer and JPEG snapshots of the last captured frame.
package io.agora.rtc.plugin.rawdata;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MediaDataObserverPlugin {
    private static MediaDataObserverPlugin instance;

    public final ByteBuffer byteBufferCapture = ByteBuffer.allocateDirect(0);
    private final List<MediaDataVideoObserver> videoObservers = new ArrayList<>();
    private Bitmap lastCapture;

    public static synchronized MediaDataObserverPlugin the() {
        if (instance == null) {
            instance = new MediaDataObserverPlugin();
        }
        return instance;
    }

    public void addVideoObserver(MediaDataVideoObserver observer) {
        if (!videoObservers.contains(observer)) {
            videoObservers.add(observer);
        }
    }

    public void removeVideoObserver(MediaDataVideoObserver observer) {
        videoObservers.remove(observer);
    }

    public void removeAllBuffer() {
        lastCapture = null;
    }

    /** Hands a captured frame to every observer and keeps it for the next snapshot. */
    public void onCaptureFrame(Bitmap frame, int width, int height) {
        lastCapture = frame;
        for (MediaDataVideoObserver observer : new ArrayList<>(videoObservers)) {
            observer.onCaptureVideoFrame(null, 0, 0, width, height, 0, 0, 0, 0, System.currentTimeMillis());
        }
    }

    /** Writes the last captured frame as JPEG; false when there is none or the write fails. */
    public boolean saveCaptureVideoSnapshot(String path) {
        if (lastCapture == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return lastCapture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
