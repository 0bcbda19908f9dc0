/*
 * Layout listener for the camera view. On each layout it compares the view's height-to-width ratio
 * with 4:3. When the ratio is smaller, it stores a shrink factor on the owning calibration screen
 * and applies it to the alignment overlay's center ratio and scale.
 */
package app.camera;

import android.util.Log;
import android.view.View;

import niska.sdk.internal.AlignmentDeviceView;
import niska.sdk.internal.CameraCalibrationBase;
import app.kotlin.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final CameraCalibrationBase owner;

    public LayoutChangeListener(CameraCalibrationBase cameraCalibrationBase) {
        this.owner = cameraCalibrationBase;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CameraCalibrationBase cameraCalibrationBase = this.owner;
        Intrinsics.checkNotNullParameter("this$0", cameraCalibrationBase);
        float width = right - left;
        float height = bottom - top;
        Log.i("mCameraView", width + " " + height);
        // Example: a 1080x1080 view has aspect 1.0, giving scale 1.0 / 1.3333 = 0.75 and center
        // ratio 0.45. An aspect of 4:3 or taller leaves the overlay unchanged. A zero width gives
        // infinity or NaN, both fail the test, and nothing changes.
        float aspect = height / width;
        // Shrink the alignment overlay when the view is wider than 4:3
        if (aspect < 1.3333334f) {
            float scale = aspect / 1.3333334f;
            cameraCalibrationBase.scale = scale;
            AlignmentDeviceView alignmentDeviceView = cameraCalibrationBase.alignmentView;
            if (alignmentDeviceView != null) {
                alignmentDeviceView.setCenterRatio(scale * 0.6f);
            }
            // The overlay is fetched from the owner again and given the scale just stored on the
            // owner.
            AlignmentDeviceView scaledAlignmentView = cameraCalibrationBase.alignmentView;
            if (scaledAlignmentView != null) {
                scaledAlignmentView.setCenterScale(cameraCalibrationBase.scale);
            }
        }
    }
}
