/*
 * Sensor data listener that copies a non-zero current lens position into the session and then
 * calls setCameraSensorDataListenerEnabled(true) on the session's camera.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;
import p.niska.reflection.CommonCamera;

public final class SensorDataHandler implements CommonCamera.CameraSensorDataListener {
    public final CameraHolder session;

    public SensorDataHandler(CameraHolder session) {
        this.session = session;
    }

    @Override
    public final void onCameraSensorData(CommonCamera.CameraSensorData data) {
        Intrinsics.checkNotNullParameter("cameraSensorData", data);
        data.getDriverResolution();
        data.getLensPositionCurrent();
        data.getLensPositionMax();
        data.getLensPositionMin();
        data.getExposureTime();
        data.getExposureValue();
        data.getIso();
        // A zero position leaves the last stored value untouched.
        if (data.getLensPositionCurrent() != 0) {
            session.lensPosition = data.getLensPositionCurrent();
        }
        CommonCamera camera = session.camera;
        // The session must have a camera here, and this call runs on every delivery.
        Intrinsics.checkNotNull(camera);
        camera.setCameraSensorDataListenerEnabled(true);
    }

}
