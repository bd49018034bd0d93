/*
 * Passes each CameraListener event on to a list of child listeners. Start, preview, open and
 * configured events go to the children in the order they were added. Stop and release go in
 * reverse order, so the most recently added child is torn down first. The list holds each listener
 * at most once.
 */
package brilanix.control;

import com.webank.mbank.wecamera.config.CameraConfig;

import core.CameraProxy;
import device.CameraDevice;
import device.CameraHandle;
import selection.CameraSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 复合监听器
 */
public class CompositeCameraListener implements CameraListener {

    public List<CameraListener> listeners;

    public CompositeCameraListener() {
        listeners = new ArrayList<>();
    }

    public CompositeCameraListener addListener(CameraListener listener) {
        // contains compares with equals, so a listener equal to one already added is kept once,
        // and nulls are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public CompositeCameraListener removeListener(CameraListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
        return this;
    }

    @Override
    public void onStart(CameraDevice PreviewState) {
        // size() is read on every pass, so children added during dispatch are also called in this
        // round.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStart(PreviewState);
        }
    }

    @Override
    public void onStop(CameraDevice CameraOptions) {
        // Walking backwards mirrors the start order. It also means a child that removes itself
        // during onStop does not cause the next child to be skipped.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onStop(CameraOptions);
        }
    }

    @Override
    public void onRelease() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onRelease();
        }
    }

    @Override
    public void onPreview(CameraProxy cameraProxy, CameraHandle cameraOptioni, CameraConfig appliedConfig) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPreview(cameraProxy, cameraOptioni, appliedConfig);
        }
    }

    @Override
    public void onOpen(CameraSelector CameraSelectorst,
                       CameraConfig camerConfig,
                       CameraProxy cameraProxy,
                       CameraHandle cameraOptioni) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onOpen(CameraSelectorst, camerConfig, cameraProxy, cameraOptioni);
        }
    }

    @Override
    public void onConfigured(CameraDevice previewState, CameraHandle cameraOptioni, CameraConfig finalConfig) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onConfigured(previewState, cameraOptioni, finalConfig);
        }
    }
}
