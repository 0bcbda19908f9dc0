/*
 * Zero-argument callback that restarts the camera preview. When the owner's scanResults controller
 * is set, it calls startPreview and returns Unit; otherwise it does nothing and returns null.
 */
package niska.sdk.internal;

import kotlin.Unit;

import app.camera.CameraController;

public final class ActiveStatusSupplier extends kotlin.jvm.internal.Lambda implements callbacks.Action {
    public final CameraCalibrationBase owner;

    public ActiveStatusSupplier(CameraCalibrationBase owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        CameraController cameraController = owner.scanResults;
        Unit unit;
        if (cameraController != null) {
            cameraController.startPreview();
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }
}
