/*
 * Inert PreviewController. It ignores the attached view and reports null exposure, focus and ISO
 * values, status "Normal", ready but not running, and flash and auto-exposure off. Its only action
 * is in setDevice, which calls back onControllerAttached on the processor at once.
 */
package app.camera;

import android.widget.RelativeLayout;

import app.activation.FullResult;
import niska.sdk.internal.CameraMarkScanner;
import app.scan.AbstractScanProcessor;

public class NoOpPreviewOverlay implements PreviewController {
    @Override
    public final void attachView(RelativeLayout relativeLayout) {
    }

    @Override
    public final Float getExposureCompensation() {
        return null;
    }

    @Override
    public final Float getExposureTime() {
        return null;
    }

    @Override
    public final Float getFocusDistance() {
        return null;
    }

    @Override
    public final Float getIso() {
        return null;
    }

    @Override
    public final String getStatus() {
        return "Normal";
    }

    @Override
    public final boolean isAutoExposure() {
        return false;
    }

    @Override
    public final boolean isFlashOn() {
        return false;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isRunning() {
        return false;
    }

    /**
     * The only non-final member, so a subclass can override capture while every other member stays
     * inert. Here it always refuses by returning false.
     */
    @Override
    public boolean startCapture(CameraMarkScanner cameraMarkScanner, FullResult fullResult, Runnable runnable) {
        return false;
    }

    @Override
    public final void setDevice(AbstractScanProcessor abstractScanProcessor) {
        abstractScanProcessor.onControllerAttached();
    }
}
