/*
 * Flips camera facing and swaps one CameraController for another through listener callbacks.
 * switchCamera ties the new controller's first start to a main-thread callback and then closes the
 * old controller. When the old controller stops, pending work is cleared; when it releases, the
 * new controller becomes current and is started.
 */
package brilanix.control;

import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

import device.CameraDevice;
import preview.PendingPreview;
import task.PendingSession;

public class CameraSwitcher {

    public CameraFacing facing;

    public CameraController session;

    public PendingPreview pendingPreview;

    public PendingSession pendingSession;

    public Handler mainHandler = new Handler(Looper.getMainLooper());


    public CameraSwitcher(CameraFacing facing, CameraController session) {
        this.facing = facing;
        this.session = session;
    }

    /**
     * Toggle next camera facing
     *
     * @return new Facing
     */
    public CameraFacing toggleFacing() {
        // When facing.KKJkRG9jY() is true the next facing is BACK, otherwise FRONT. The field is
        // updated as well as returned.
        facing = facing.KKJkRG9jY() ? CameraFacing.BACK : CameraFacing.FRONT;
        return facing;
    }

    /**
     * Switch to the given controller once the current one is released;
     * the callback runs on the main thread after the new one has started.
     */
    public void switchCamera(final CameraController targetSession, final FinishCallback callback) {

        if (targetSession == null) {
            return;
        }

        // Captured before any callback can run, because onRelease later overwrites session.
        final CameraController oldSession = session;

        targetSession.addListener(new CompositeCameraListener() {
            @Override
            public void onStart(CameraDevice PreviewState) {
                super.onStart(PreviewState);
                // The listener removes itself on the first start, so later restarts of the target
                // do not fire the callback again.
                targetSession.removeListener(this);

                // Posted through mainHandler so that onFinish runs on the main thread, whichever
                // thread delivers onStart.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                    }
                });
            }
        });


        // With no current session, nothing is closed and the target is not started here; only the
        // start listener is attached.
        if (oldSession != null) {
            oldSession.addListener(new CameraListenerAdapter() {

                @Override
                public void onStop(CameraDevice PreviewState) {
                    pendingPreview = null;
                    cancelPending();
                }

                @Override
                public void onRelease() {
                    session = targetSession;
                    session.removeListener(this);
                    // The target starts only after the old controller has released, and session
                    // already points at it.
                    targetSession.start();
                }
            });

            oldSession.close();
        }

    }

    public void cancelPending() {
        if (pendingSession != null) {
            pendingSession.cancel();
            pendingSession = null;
        }
    }

    public interface FinishCallback {
        void onFinish();
    }
}
