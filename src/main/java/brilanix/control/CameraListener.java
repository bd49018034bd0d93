package brilanix.control;

import com.webank.mbank.wecamera.config.CameraConfig;

import core.CameraProxy;
import device.CameraDevice;
import device.CameraHandle;
import selection.CameraSelector;

/**
 * 相机监听器
 */
public interface CameraListener {

    /**
     * Receive Camera Starting Event
     *
     * @param PreviewState The camera device
     */
    void onStart(CameraDevice PreviewState);

    /**
     * Receive Camera Stopping Event
     *
     * @param PreviewState The camera device
     */
    void onStop(CameraDevice PreviewState);

    /**
     * Receive Camera Release Event
     */
    void onRelease();

    /**
     * Camera start preview
     *
     * @param cameraProxy   The {@link CameraProxy}
     * @param cameraOptioni The {@link CameraHandle}
     * @param appliedConfig The applied config
     */
    void onPreview(CameraProxy cameraProxy, CameraHandle cameraOptioni, CameraConfig appliedConfig);

    /**
     * Receive Camera Open Event
     *
     * @param CameraSelectorst The {@link CameraSelector}
     * @param camerConfig  The CameraConfig
     * @param cameraProxy  The {@link CameraProxy}
     * @param cameraOptioni The {@link CameraHandle}
     */
    void onOpen(CameraSelector CameraSelectorst,
                CameraConfig camerConfig,
                CameraProxy cameraProxy,
                CameraHandle cameraOptioni);

    /**
     * Receive Camera preview configured Event
     *
     * @param cameraOptioni The {@link CameraHandle}
     */
    void onConfigured(CameraDevice previewState, CameraHandle cameraOptioni, CameraConfig finalConfig);
}
