// Stand-in for Agora's raw-data plugin MediaPreProcessing: holds the callback and capture buffer it is given.
package io.agora.rtc.plugin.rawdata;

import java.nio.ByteBuffer;

public class MediaPreProcessing {
    private static MediaDataObserverPlugin callback;
    private static ByteBuffer captureBuffer;

    public static void setCallback(MediaDataObserverPlugin observer) {
        callback = observer;
    }

    public static void setVideoCaptureByteBuffer(ByteBuffer buffer) {
        captureBuffer = buffer;
    }

    public static MediaDataObserverPlugin getCallback() {
        return callback;
    }

    public static ByteBuffer getVideoCaptureByteBuffer() {
        return captureBuffer;
    }
}
