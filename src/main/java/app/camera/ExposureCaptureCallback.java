/*
 * Capture callback that copies per-frame Camera2 results into a shared Camera2Session and feeds
 * exposure readings to the session's scan processor. On each completed capture it first handles a
 * pending restart once. Then, if an autofocus state is reported, it posts a focus notice on the
 * session's handler as autofocus enters a settled state, and it refreshes exposure compensation
 * and focus distance. Exposure time and ISO go to cameraState.updateExposure at most once per 200
 * ms, and not while auto-exposure is searching.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.util.Rational;
import android.view.Surface;

import app.scan.AbstractScanProcessor;
import niska.sdk.internal.Camera2Session;

public final class ExposureCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final Camera2Session camera;
    /**
     * Starts at construction time, so the first exposure update comes at least 200 ms after the
     * callback is created.
     */
    public long lastUpdateMillis;
    /**
     * An exposure update needs strictly more than this many milliseconds since the last one, so a
     * gap of exactly 200 ms is skipped.
     */
    public final int minIntervalMillis;

    public ExposureCaptureCallback(Camera2Session camera2Session) {
        this.camera = camera2Session;
        this.lastUpdateMillis = System.currentTimeMillis();
        this.minIntervalMillis = 200;
    }

    @Override
    public final void onCaptureBufferLost(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, Surface surface, long frameNumber) {
        Intrinsics.checkNotNullParameter("session", cameraCaptureSession);
        Intrinsics.checkNotNullParameter("request", captureRequest);
        Intrinsics.checkNotNullParameter("target", surface);
        super.onCaptureBufferLost(cameraCaptureSession, captureRequest, surface, frameNumber);
        surface.toString();
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        Float fValueOf;
        Float fValueOf2;
        Intrinsics.checkNotNullParameter("session", cameraCaptureSession);
        Intrinsics.checkNotNullParameter("request", captureRequest);
        Intrinsics.checkNotNullParameter("result", totalCaptureResult);
        super.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
        if (this.camera.pendingRestart) {
            Camera2Session.handleCaptureResult(this.camera, false, captureRequest, totalCaptureResult);
            // Cleared once the first completed capture has handled it, so handleCaptureResult runs
            // once per pendingRestart request.
            this.camera.pendingRestart = false;
        }
        Integer num = (Integer) totalCaptureResult.get(CaptureResult.CONTROL_AF_STATE);
        if (num != null) {
            int iIntValue = num.intValue();
            Camera2Session camera2Session = this.camera;
            int i = camera2Session.requestTemplate;
            // requestTemplate holds the AF state seen on the previous frame, and it is set below.
            // The runnable is posted only on entry into PASSIVE_FOCUSED (2), FOCUSED_LOCKED (4) or
            // NOT_FOCUSED_LOCKED (5). A frame going from 1 to 4 posts it, while the next frame
            // still at 4 does not.
            if (i != 4 && i != 5 && i != 2 && (iIntValue == 4 || iIntValue == 5 || iIntValue == 2)) {
                Handler handler = camera2Session.handler;
                Intrinsics.checkNotNull(handler);
                handler.post(new DelayedAction(camera2Session, 0));
            }
            camera2Session.exposureCompensation = totalCaptureResult.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
            CameraCharacteristics cameraCharacteristics = camera2Session.cameraCharacteristics;
            Intrinsics.checkNotNull(cameraCharacteristics);
            Rational rational = (Rational) cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            Intrinsics.checkNotNull(rational);
            camera2Session.exposureCompensationStep = rational.floatValue();
            Number number = camera2Session.exposureCompensation;
            if (number != null) {
                float f = camera2Session.exposureCompensationStep;
                // Compensation in EV is the index times the step, so index 2 with a 1/3 step gives
                // about 0.667. When the result reports no compensation, the previous value stays.
                camera2Session.exposureCompensationValue = number.intValue() * f;
            }
            camera2Session.requestTemplate = iIntValue;
            Float f2 = (Float) totalCaptureResult.get(CaptureResult.LENS_FOCUS_DISTANCE);
            // Falls back to 0 when the frame reports no focus distance. This is the value that
            // updateExposure later receives as its second argument.
            camera2Session.sensorScale = f2 != null ? f2.floatValue() : 0.0f;
            CameraCharacteristics cameraCharacteristics2 = camera2Session.cameraCharacteristics;
            Intrinsics.checkNotNull(cameraCharacteristics2);
            Float f3 = (Float) cameraCharacteristics2.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        }
        Long l = (Long) totalCaptureResult.get(TotalCaptureResult.SENSOR_EXPOSURE_TIME);
        if (l != null) {
            fValueOf = Float.valueOf((float) l.longValue());
        } else {
            fValueOf = null;
        }
        Integer num2 = (Integer) totalCaptureResult.get(TotalCaptureResult.SENSOR_SENSITIVITY);
        if (num2 != null) {
            fValueOf2 = Float.valueOf(num2.intValue());
        } else {
            fValueOf2 = null;
        }
        Integer num3 = (Integer) totalCaptureResult.get(TotalCaptureResult.CONTROL_AE_STATE);
        // CONTROL_AE_STATE 1 is SEARCHING, so readings are skipped while auto-exposure is still
        // converging. A frame with no AE state still passes.
        if (fValueOf != null && fValueOf2 != null && (num3 == null || num3.intValue() != 1)) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            if (jCurrentTimeMillis - this.lastUpdateMillis > this.minIntervalMillis) {
                AbstractScanProcessor abstractScanProcessor = this.camera.cameraState;
                // Dividing by 1000 three times gives the time in seconds, so 16,666,667 ns becomes
                // about 0.0167 s. ISO is passed truncated to an int.
                if (abstractScanProcessor != null) {
                    // exposure time is reported in nanoseconds
                    abstractScanProcessor.updateExposure(((fValueOf.floatValue() / 1000.0f) / 1000.0f) / 1000.0f, this.camera.sensorScale, (int) fValueOf2.floatValue());
                }
                // Updated even when cameraState is null, so the 200 ms window restarts either way.
                this.lastUpdateMillis = jCurrentTimeMillis;
            }
        }
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureFailure captureFailure) {
        Intrinsics.checkNotNullParameter("session", cameraCaptureSession);
        Intrinsics.checkNotNullParameter("request", captureRequest);
        Intrinsics.checkNotNullParameter("failure", captureFailure);
        super.onCaptureFailed(cameraCaptureSession, captureRequest, captureFailure);
        Integer afTrigger = (Integer) captureRequest.get(CaptureRequest.CONTROL_AF_TRIGGER);
    }

    @Override
    public final void onCaptureProgressed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureResult captureResult) {
        Intrinsics.checkNotNullParameter("session", cameraCaptureSession);
        Intrinsics.checkNotNullParameter("request", captureRequest);
        Intrinsics.checkNotNullParameter("partialResult", captureResult);
        super.onCaptureProgressed(cameraCaptureSession, captureRequest, captureResult);
        Integer num = (Integer) captureResult.get(CaptureResult.CONTROL_AF_STATE);
    }
}
