/*
 * Drives camera work from one controller. It owns a camera-thread Handler and a main-thread
 * Handler, and it posts preview stop and start, and vendor settings, as tasks onto the camera
 * thread. updateFocusProgress recomputes crop bounds from the capture-to-preview width ratio and a
 * step counter held in the static CameraConstants, then pushes them into the scanner's settings.
 * Because the thread and CameraConstants are static, every controller shares them.
 */
package app.camera;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.collect.DynamicHolder;
import app.dispatch.DispatchTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.ScanListener;

public final class CameraController {
    /**
     * The thread is created in the static block but not started there; the first constructor
     * starts it.
     */
    public static final HandlerThread sHandlerThread;

    public CameraPreviewView listener;
    public PreviewController dataSource;
    public CameraMarkScanner cameraState;
    public ScanListener settings;
    public Handler uiHandler;
    public Handler cameraHandler;
    /** The camera thread's handler, as the calibration helpers name it. */
    public Handler handler;
    public HandlerThread handlerThread;

    public CameraBackend backend;

    public DynamicHolder mediaHost;

    public Context context;

    public float scaleX, scaleY;
    public static boolean paused;

    static {
        sHandlerThread = new HandlerThread(CameraController.class.getSimpleName());
    }

    /**
     * Camera work runs on the shared camera thread, started by the first controller (a controller made after it has
     * quit gets a thread of its own); results come back on the UI thread.
     */
    public CameraController(Context context, ScanListener settings) {
        this.context = context;
        this.settings = settings;
        synchronized (sHandlerThread) {
            // Only a thread that has never run is started. Calling start on a thread that already
            // ran would throw, so this check plus the lock keeps two controllers from starting it
            // twice.
            if (sHandlerThread.getState() == Thread.State.NEW) {
                sHandlerThread.start();
            }
        }
        // After the shared thread has quit, isAlive is false, so this controller creates and
        // starts a fresh HandlerThread instead.
        this.handlerThread = sHandlerThread.isAlive() ? sHandlerThread : new HandlerThread(CameraController.class.getSimpleName());
        if (!handlerThread.isAlive()) {
            handlerThread.start();
        }
        // HandlerThread.getLooper waits for the looper only on a started thread, so the thread
        // must be started before this line.
        this.cameraHandler = new Handler(handlerThread.getLooper());
        this.handler = this.cameraHandler;
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    public void updateFocusProgress(boolean eq, boolean v) {
        // Incremented on every call, including calls that return early below.
        CameraConstants.frameCount++;
        // When v is false and eq is true, the update runs only on every second such call. For
        // example, with flashState at 0 the first call raises it to 1 and returns, and the second
        // raises it to 2 and goes on. When v is true or eq is false, the update runs at once.
        if (!v && eq && ++CameraConstants.flashState < 2) {
            return;
        }
        // Crop bounds for the current step, shifted by a fixed base size.
        final float ratio = (float) this.cameraState.captureSize.width * 4
                / this.cameraState.previewSize.width;
        final int areaSize = 450;

        final float minWidth = CameraConstants.whiteBalanceMode * ratio + areaSize;
        final float maxWidth = ratio * (CameraConstants.whiteBalanceMode + 1) + areaSize;

        // With ratio 16 and step 0: minWidth = 450, maxWidth = 466, cropWidth = 458. That gives
        // minRatio ≈ 0.983, maxRatio ≈ 1.017 and optimalSize 458.
        float cropWidth = (minWidth + maxWidth) / 2f;

        this.cameraState.settings.minRatio = minWidth / cropWidth;
        this.cameraState.settings.maxRatio = maxWidth / cropWidth;
        this.cameraState.settings.optimalSize = (int) cropWidth;

        // The three settings must be written before this call so that the processor picks up the
        // new bounds.
        this.cameraState.updateProcessorConfig();

        // Only a call with v false advances the step, by afMode, so the next call's window moves
        // up by afMode*ratio.
        if (!v)
            CameraConstants.whiteBalanceMode += CameraConstants.afMode;

        // Cleared after every update that gets this far, so the skip count above starts again from
        // zero.
        CameraConstants.flashState = 0;
    }

    public void stopPreview(final boolean blocking) {
        final Handler backgroundHandler = this.cameraHandler;
        if (blocking) {
            final Semaphore semaphore = new Semaphore(0);
            backgroundHandler.post(new DispatchTask(7, this, semaphore));
            try {
                // Waits for the posted task to release a permit. The boolean result is ignored, so
                // after 500 ms the method returns whether or not the stop finished.
                semaphore.tryAcquire(500, TimeUnit.MILLISECONDS);
            } catch (Throwable t) {
                // An interrupt while waiting is passed on unchecked, without being wrapped.
                throw rethrow(t);
            }
        } else {
            // A non-blocking stop posts a different task and returns at once.
            backgroundHandler.post(new TouchFocusTask(this, 5));
        }
    }

    public void startPreview() {
        final Handler backgroundHandler = this.cameraHandler;
        backgroundHandler.post(new TouchFocusTask(this, 3));
    }

    /**
     * The flag s is handed to the task, which runs later on the camera thread, not during this
     * call.
     */
    public void applyVendorSettings(final String modeName, final CameraSettings settings,
                                    final AtomicBoolean s) {
        this.cameraHandler.post(new CaptureTask(s, this, modeName, settings));
    }

    // Rethrows the throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
