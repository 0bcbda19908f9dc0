package app.camera;

import android.view.View;

import niska.sdk.internal.CameraCalibrationBase;

/**
 * Clicks on the scan page: kind 0 is the guide's close button, which closes the scan page;
 * kind 1 is a tap on the alignment view, which focuses the camera there.
 */
public final class ClickHandler implements View.OnClickListener {
    public final CameraCalibrationBase owner;
    public final int kind;

    public ClickHandler(CameraCalibrationBase owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            owner.getFragment().getParentFragmentManager().popBackStack();
        } else {
            CameraController controller = owner.scanResults;
            if (controller != null && controller.cameraState != null) {
                controller.cameraHandler.post(controller.cameraState::startFocus);
            }
        }
    }
}
