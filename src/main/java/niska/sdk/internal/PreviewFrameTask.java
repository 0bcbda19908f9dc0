package niska.sdk.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.activation.FullResult;
import app.camera.PreviewController;
import app.scan.AbstractScanProcessor;

/**
 * The self-calibration panel, shown instead of the plain overlay for vendors that allow self-calibration. It keeps
 * the first result of a scan as the reference (primaryResult) and lets scanning go on for a second one
 * (secondaryResult), which then goes to the page's dialog; its text says which step it is at. Files that belong to
 * neither result are deleted on its handler's thread.
 */
public final class PreviewFrameTask implements PreviewController {
    private static final HandlerThread worker = new HandlerThread("calibration");

    public final Activity activity;
    public final CameraCalibrationBase owner;
    public final Handler handler;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    public FullResult primaryResult;
    public FullResult secondaryResult;
    private AbstractScanProcessor device;
    private TextView statusView;

    public PreviewFrameTask(Activity activity, CameraCalibrationBase owner) {
        this.activity = activity;
        this.owner = owner;
        synchronized (worker) {
            if (!worker.isAlive()) {
                worker.start();
            }
        }
        this.handler = new Handler(worker.getLooper());
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    @Override
    public void attachView(RelativeLayout relativeLayout) {
        statusView = new TextView(activity);
        statusView.setText(getStatus());
        relativeLayout.addView(statusView);
    }

    @Override
    public Float getExposureCompensation() {
        return null;
    }

    @Override
    public Float getExposureTime() {
        return null;
    }

    @Override
    public Float getFocusDistance() {
        return null;
    }

    @Override
    public Float getIso() {
        return null;
    }

    @Override
    public String getStatus() {
        return primaryResult == null ? "Calibrating 1/2" : secondaryResult == null ? "Calibrating 2/2" : "Calibrated";
    }

    @Override
    public boolean isAutoExposure() {
        return true;
    }

    @Override
    public boolean isFlashOn() {
        return false;
    }

    @Override
    public boolean isReady() {
        return device != null;
    }

    @Override
    public boolean isRunning() {
        return secondaryResult == null;
    }

    @Override
    public void setDevice(AbstractScanProcessor abstractScanProcessor) {
        this.device = abstractScanProcessor;
    }

    /** The first result is kept as the reference and scanning goes on; the second is left to the page's dialog. */
    @Override
    public boolean startCapture(CameraMarkScanner scanner, FullResult step, Runnable runnable) {
        boolean first = primaryResult == null;
        if (first) {
            primaryResult = step;
        } else {
            secondaryResult = step;
        }
        activity.runOnUiThread(() -> {
            if (statusView != null) {
                statusView.setText(getStatus());
            }
        });
        if (first) {
            runnable.run();
        }
        return first;
    }

    @Override
    public boolean shouldStopOnCapture() {
        return primaryResult != null;
    }
}
