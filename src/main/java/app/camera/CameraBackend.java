/*
 * Abstract base for one camera implementation. Subclasses supply configuration, the preview start
 * and stop, flash, listener wiring, close and release, and the state and identity queries. The
 * base holds the state they share: the context, the UI and work handlers, zoom and focus values, a
 * delay and one pending Future. The lifecycle hooks onResume, onStart and onPause are empty here,
 * so a subclass overrides only the ones it needs.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.os.Handler;

import app.scan.AbstractScanProcessor;
import java.util.concurrent.Future;

public abstract class CameraBackend {

    public CameraPreviewView callback;

    public final Context context;

    public Handler uiHandler, workHandler;

    public boolean ready;

    public AbstractScanProcessor cameraState;

    public float focusDistance, zoomRatio;

    public int delay;

    public Future pendingTask;

    public CameraBackend(final Context context) {
        this.context = context;
        // Every backend starts with a delay of 150. The field is public, so subclasses or callers
        // can change it after construction.
        delay = 150;
    }

    public abstract boolean configure(final ExposureMetering metering)
            throws CameraAccessException;

    public abstract void prepare();

    public abstract void setFlash(final boolean flag);

    public abstract void setListener(final StateListener callback);

    public abstract boolean isReady();

    public abstract boolean isRecording();

    public abstract boolean isSupported();

    public void onResume() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public abstract void stopPreview();

    public abstract void startPreview();

    /**
     * The backend keeps no handlers of its own until this is called, so subclasses are expected to
     * set uiHandler and workHandler here.
     */
    public abstract void setHandlers(final Handler workHandler,
                                     final Handler uiHandler);

    public abstract void close();

    /** Lets go of what a capture held, so that the preview goes on. */
    public abstract void release();

    public abstract boolean isClosed();

    public abstract String getCameraId();

    public abstract String getCameraName();
}
