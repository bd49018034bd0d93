/*
 * Implements every CameraListener callback with an empty body, so a subclass overrides only the
 * events it needs, as CameraSwitcher does with onStop and onRelease.
 */
package brilanix.control;

import com.webank.mbank.wecamera.config.CameraConfig;

import core.CameraProxy;
import device.CameraDevice;
import device.CameraHandle;
import selection.CameraSelector;

/**
 * 监听器适配器
 */
public abstract class CameraListenerAdapter implements CameraListener {
    @Override
    public void onStart(CameraDevice PreviewState) {

    }

    @Override
    public void onStop(CameraDevice PreviewState) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onPreview(CameraProxy cameraProxy, CameraHandle CameraOptions, CameraConfig config) {

    }

    @Override
    public void onOpen(CameraSelector CameraSelectorst, CameraConfig config, CameraProxy cameraProxy, CameraHandle CameraOptions) {

    }

    /**
     * Like the other methods, this one ignores its arguments. The class is abstract, so it is used
     * only through subclasses, often anonymous ones.
     */
    @Override
    public void onConfigured(CameraDevice PreviewState, CameraHandle CameraOptions, CameraConfig config) {

    }
}
