/*
 * Touch handler for the calibration view. In mode 0, lifting a finger posts a tap-to-focus task at
 * the touch's view coordinates to the camera controller's handler. Other modes leave touches to
 * the view.
 */
package app.camera;

import android.view.MotionEvent;
import android.view.View;

import niska.sdk.internal.CameraCalibrationBase;
import app.kotlin.internal.Intrinsics;

public final class TouchListener implements View.OnTouchListener {

    public final int mode;

    public final Object target;

    public TouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                // In mode 0 the target must be a CameraCalibrationBase, otherwise the cast throws.
                CameraCalibrationBase cameraCalibrationBase = (CameraCalibrationBase) this.target;
                Intrinsics.checkNotNullParameter("this$0", cameraCalibrationBase);
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Action 1 is MotionEvent.ACTION_UP, so focus fires on release. Down and move
                // events are still consumed by the true return.
                if (motionEvent.getAction() == 1) {
                    CameraController cameraHost = cameraCalibrationBase.scanResults;
                    if (cameraHost != null) {
                        cameraHost.cameraHandler.post(new TouchFocusTask(cameraHost, x, y));
                    }
                }
                return true;
            default:
                // Returning false lets the view handle the event in its usual way.
                return false;
        }
    }
}
