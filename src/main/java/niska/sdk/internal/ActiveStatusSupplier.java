package niska.sdk.internal;

import app.camera.CameraController;

public final class ActiveStatusSupplier extends I4.g_2 implements H4.a_2 {
    public final CameraCalibrationBase owner;

    public ActiveStatusSupplier(CameraCalibrationBase owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object b() {
        CameraController cameraController = owner.scanResults;
        w4.m_2 unit;
        if (cameraController != null) {
            cameraController.restart();
            unit = w4.m_2.a;
        } else {
            unit = null;
        }
        return unit;
    }
}
