// Stand-in for Agora's raw-data plugin MediaDataVideoObserver: captured and rendered frame callbacks.
package io.agora.rtc.plugin.rawdata;

public interface MediaDataVideoObserver {
    void onCaptureVideoFrame(byte[] data, int frameType, int textureId, int width, int height, int bufferLength,
            int rotation, int cameraId, int mirror, long renderTimeMs);

    void onRenderVideoFrame(int uid, byte[] data, int frameType, int textureId, int width, int height,
            int bufferLength, int rotation, int cameraId, int mirror, long renderTimeMs);
}
