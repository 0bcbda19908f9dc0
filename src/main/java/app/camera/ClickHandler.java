package app.camera;

import android.view.View;

import niska.sdk.internal.CameraCalibrationBase;

/**
 * Clicks on the scan page: kind 0 is the guide's close button, which ends the scan through the page's listener;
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
            if (owner.activeDialog != null) {
                owner.activeDialog.onCancel();
            }
        } else {
            CameraController controller = owner.scanResults;
            if (controller != null && controller.cameraState != null) {
                controller.cameraHandler.post(controller.cameraState::startFocus);
            }
        }
    }
}
