/*
 * Runs one camera step for a calibration screen, chosen by mode. Mode 0 stops the preview and
 * reapplies vendor settings. Modes 1 and 2 restart the preview. Any other mode asks for camera
 * permissions. Modes 0 to 2 do nothing when the screen has no camera controller.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;
import app.net.ScanController;
import java.util.concurrent.atomic.AtomicBoolean;
import niska.sdk.internal.CameraCalibrationBase;

public final class ShowResultAction implements Runnable {
    public final int mode;
    public final CameraCalibrationBase owner;

    public ShowResultAction(CameraCalibrationBase cameraCalibrationBase, int mode) {
        this.mode = mode;
        this.owner = cameraCalibrationBase;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CameraCalibrationBase cameraCalibrationBase = this.owner;
                Intrinsics.checkNotNullParameter("this$0", cameraCalibrationBase);
                CameraController cameraHost = cameraCalibrationBase.scanResults;
                if (cameraHost != null) {
                    // The preview is stopped before settings are applied. scanResults is read
                    // again afterwards, so a controller cleared in between skips the settings
                    // step.
                    cameraHost.stopPreview(true);
                }
                CameraController cameraHost2 = cameraCalibrationBase.scanResults;
                if (cameraHost2 != null) {
                    String str = cameraCalibrationBase.title;
                    ScanController host = cameraCalibrationBase.getHost();
                    AtomicBoolean scanning = cameraCalibrationBase.scanning;
                    // Passes the screen title, the host's camera config and the shared scanning
                    // flag. The controller can read or change that AtomicBoolean in place.
                    cameraHost2.applyVendorSettings(str, host.cameraConfig, scanning);
                    return;
                }
                return;
            case 1:
                CameraCalibrationBase cameraCalibrationBase2 = this.owner;
                Intrinsics.checkNotNullParameter("this$0", cameraCalibrationBase2);
                CameraController cameraHost3 = cameraCalibrationBase2.scanResults;
                if (cameraHost3 != null) {
                    cameraHost3.startPreview();
                    return;
                }
                return;
            case 2:
                // Same as mode 1.
                CameraCalibrationBase cameraCalibrationBase3 = this.owner;
                Intrinsics.checkNotNullParameter("this$0", cameraCalibrationBase3);
                CameraController cameraHost4 = cameraCalibrationBase3.scanResults;
                if (cameraHost4 != null) {
                    cameraHost4.startPreview();
                    return;
                }
                return;
            default:
                CameraCalibrationBase cameraCalibrationBase4 = this.owner;
                Intrinsics.checkNotNullParameter("this$0", cameraCalibrationBase4);
                // The permission request goes to the screen itself; no controller is needed.
                cameraCalibrationBase4.requestCameraPermissions();
                return;
        }
    }
}
