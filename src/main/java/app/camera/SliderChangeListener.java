package app.camera;

import niska.sdk.internal.CameraCalibrationBase;
import app.kotlin.internal.Intrinsics;
import widgets.ValueSlider;

public final class SliderChangeListener {

    public final int mode;

    public final CameraCalibrationBase owner;

    public SliderChangeListener(CameraCalibrationBase cameraCalibrationBase, int mode) {
        this.mode = mode;
        this.owner = cameraCalibrationBase;
    }

    /**
     * source must be a ValueSlider, or the cast throws. Mode 0 posts a PreviewUpdate with code 2,
     * any other mode code 0. The update runs on the camera handler.
     */
    public final void onSliderChanged(Object source, float value) {
        int i = this.mode;
        ValueSlider slider = (ValueSlider) source;
        CameraCalibrationBase cameraCalibrationBase = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkParameterNotNull("this$0", cameraCalibrationBase);
                Intrinsics.checkParameterNotNull("slider", slider);
                CameraHost cameraHost = cameraCalibrationBase.scanResults;
                // Without a camera host the slider change is dropped.
                if (cameraHost != null) {
                    cameraHost.cameraHandler.post(new PreviewUpdate(cameraHost, value, 2));
                }
                break;
            default:
                Intrinsics.checkParameterNotNull("this$0", cameraCalibrationBase);
                Intrinsics.checkParameterNotNull("<unused var>", slider);
                CameraHost otherCameraHost = cameraCalibrationBase.scanResults;
                if (otherCameraHost != null) {
                    otherCameraHost.cameraHandler.post(new PreviewUpdate(otherCameraHost, value, 0));
                }
                break;
        }
    }
}
