/*
 * Turns pinch gestures into zoom factors posted to the camera handler. scale holds the factor kept
 * from earlier gestures. Each onScale posts scale times the detector's current factor, and
 * onScaleEnd multiplies scale by the factor reported at the end.
 */
package app.camera;

import android.view.ScaleGestureDetector;

import niska.sdk.internal.CameraCalibrationBase;
import app.kotlin.internal.Intrinsics;

public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public float scale;
    public final CameraCalibrationBase owner;

    public ScaleListener(CameraCalibrationBase cameraCalibrationBase) {
        this.owner = cameraCalibrationBase;
        // Starts at 1.0, so the first pinch posts the detector's factor unchanged.
        this.scale = 1.0f;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter("detector", scaleGestureDetector);
        CameraController cameraHost = this.owner.scanResults;
        // With no controller yet, the gesture is ignored.
        if (cameraHost != null) {
            // For example, with scale at 2.0 and a factor of 1.5, 3.0 is posted. scale itself
            // stays 2.0 until onScaleEnd.
            float f = this.scale * scaleGestureDetector.getScaleFactor();
            cameraHost.cameraHandler.post(new ConfigRunnable(cameraHost, f, 1));
        }
        // Returning false leaves the event unconsumed, so the detector keeps measuring from its
        // earlier span.
        return false;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter("detector", scaleGestureDetector);
        // Returning true lets the detector go on to deliver onScale for this gesture.
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter("detector", scaleGestureDetector);
        this.scale = scaleGestureDetector.getScaleFactor() * this.scale;
    }
}
