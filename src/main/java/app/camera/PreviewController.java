/*
 * Contract for a camera preview driver. It attaches to a RelativeLayout, is given a scan processor
 * through setDevice, and starts captures for a scanner and step with a Runnable. It also reports
 * running state, flash, auto-exposure and the current exposure, focus and ISO readings.
 */
package app.camera;

import android.widget.RelativeLayout;

import app.activation.FullResult;
import app.scan.AbstractScanProcessor;
import niska.sdk.internal.CameraMarkScanner;

public interface PreviewController {
    void attachView(RelativeLayout relativeLayout);

    Float getExposureCompensation();

    Float getExposureTime();

    Float getFocusDistance();

    Float getIso();

    String getStatus();

    boolean isAutoExposure();

    boolean isFlashOn();

    boolean isReady();

    boolean isRunning();

    void setDevice(AbstractScanProcessor abstractScanProcessor);

    boolean startCapture(CameraMarkScanner scanner, FullResult step, Runnable runnable);

    /** Whether a capture ends the scan; only a calibration panel asks for that. */
    default boolean shouldStopOnCapture() {
        return false;
    }
}
