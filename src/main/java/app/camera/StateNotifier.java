/*
 * Reapplies vendor camera settings for cameraId while the owner is scanning. Kind 0 first rebuilds
 * the owner's camera tabs; any other kind goes straight to the settings step. Settings are applied
 * only when the scanning flag is set and a scanResults controller exists, and that same flag is
 * passed on to applyVendorSettings.
 */
package app.camera;

import app.net.ScanController;
import niska.sdk.internal.CameraCalibrationBase;
import app.kotlin.internal.Intrinsics;

public final class StateNotifier implements Runnable {
    public final String cameraId;
    public final ScanController info;
    public final CameraCalibrationBase owner;
    public final int kind;

    public StateNotifier(CameraCalibrationBase owner, String cameraId, ScanController info, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.cameraId = cameraId;
        this.info = info;
    }

    @Override
    public final void run() {
        int i = kind;
        CameraCalibrationBase owner = this.owner;
        switch (i) {
            case 0:
                owner.setupCameraTabs();
                // The flag and the controller are read when this runs, so a scan stopped before
                // then skips the settings.
                if (owner.scanning.get()) {
                    CameraController host = owner.scanResults;
                    if (host != null) {
                        String cameraId = this.cameraId;
                        // cameraId is only checked on the path that applies settings.
                        Intrinsics.checkNotNull(cameraId);
                        host.applyVendorSettings(cameraId, this.info.cameraConfig, owner.scanning);
                    }
                }
                break;
            default:
                if (owner.scanning.get()) {
                    CameraController host = owner.scanResults;
                    if (host != null) {
                        String cameraId = this.cameraId;
                        Intrinsics.checkNotNull(cameraId);
                        host.applyVendorSettings(cameraId, this.info.cameraConfig, owner.scanning);
                    }
                }
                break;
        }
    }
}
