/*
 * Slider listener that forwards each value change to the owner's camera controller. It posts a
 * ConfigRunnable onto the controller's camera handler, so the setting is applied on that handler's
 * thread. Mode 0 posts with code 2, and any other mode posts with code 0. If the owner has no
 * controller yet, the change is dropped.
 */
package app.camera;

import niska.sdk.internal.CameraCalibrationBase;
import app.kotlin.internal.Intrinsics;
import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {

    public final int mode;

    public final CameraCalibrationBase owner;

    public SliderChangeListener(CameraCalibrationBase cameraCalibrationBase, int mode) {
        this.mode = mode;
        this.owner = cameraCalibrationBase;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        // fromUser is ignored, so values set from code also reach the camera, not only user drags.
        onSliderChanged(slider, value);
    }

    public final void onSliderChanged(Object source, float value) {
        int i = this.mode;
        // Assumes the source is a Slider; any other type throws ClassCastException before the mode
        // is checked.
        Slider slider = (Slider) source;
        CameraCalibrationBase cameraCalibrationBase = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter("this$0", cameraCalibrationBase);
                Intrinsics.checkNotNullParameter("slider", slider);
                CameraController cameraHost = cameraCalibrationBase.scanResults;
                if (cameraHost != null) {
                    cameraHost.cameraHandler.post(new ConfigRunnable(cameraHost, value, 2));
                }
                break;
            default:
                Intrinsics.checkNotNullParameter("this$0", cameraCalibrationBase);
                Intrinsics.checkNotNullParameter("<unused var>", slider);
                CameraController otherCameraHost = cameraCalibrationBase.scanResults;
                if (otherCameraHost != null) {
                    otherCameraHost.cameraHandler.post(new ConfigRunnable(otherCameraHost, value, 0));
                }
                break;
        }
    }
}
