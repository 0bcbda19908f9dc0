package app.dispatch;

import android.widget.Toast;

import java.util.concurrent.Semaphore;

import app.activation.FullResult;
import app.activation.ScanFragment;
import app.activation.StartupTask;
import app.activation2.QrVerifier;
import app.camera.CameraBackend;
import app.camera.CameraController;
import app.camera.CameraPreviewController;
import app.camera.CameraPreviewView;
import app.camera.PreviewController;
import app.collect.DynamicHolder;
import app.net.FocusResultListener;
import app.screens.InfoFragment;
import app.screens.ProductModel;
import niska.sdk.internal.CameraCalibrationBase;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.OutputRequest;
import niska.sdk.internal.ScanController;

/** One Runnable for the scanner's small hand-offs between threads; kind picks the job and the types of first and second. */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // A scan that reached the app: its report goes to the server, on this worker thread.
                FullResult result = (FullResult) first;
                if (ScanFragment.session != null && result.info instanceof OutputRequest) {
                    new StartupTask(((OutputRequest) result.info).output, false, 0).run();
                }
                return;
            }
            case 4: {
                // A code seen in the preview without a detection: the app hears of it.
                CameraCalibrationBase owner = (CameraCalibrationBase) first;
                if (owner.activeDialog != null) {
                    owner.activeDialog.onInfo((OutputRequest) second);
                }
                return;
            }
            case 5: {
                // The status panel that now drives exposure, for this camera and the next.
                CameraController controller = (CameraController) first;
                PreviewController overlay = (PreviewController) second;
                controller.dataSource = overlay;
                CameraMarkScanner scanner = controller.cameraState;
                if (scanner != null) {
                    scanner.exposureHelper = overlay;
                    overlay.setDevice(scanner);
                }
                return;
            }
            case 6:
                ((CameraController) first).mediaHost = (DynamicHolder) second;
                return;
            case 7: {
                // A stop that the caller waits for: the camera is closed before the caller goes on.
                CameraController controller = (CameraController) first;
                if (controller.backend != null) {
                    controller.backend.onStart();
                }
                ((Semaphore) second).release();
                return;
            }
            case 8: {
                CameraCalibrationBase owner = (CameraCalibrationBase) first;
                JNIProccessor.ProcessorOutput output = (JNIProccessor.ProcessorOutput) second;
                Toast.makeText(owner.getFragment().requireContext(), output.backupFilename, Toast.LENGTH_SHORT).show();
                return;
            }
            case 9:
                ((CameraPreviewView) first).applyTransform((android.graphics.Matrix) second);
                return;
            case 10:
                ((CameraPreviewController) first).renderer.setTransform((android.graphics.Matrix) second);
                return;
            case 14:
            case 15: {
                CameraBackend backend = (CameraBackend) first;
                if (backend.cameraState != null) {
                    backend.cameraState.reportError((Throwable) second);
                }
                return;
            }
            case 19: {
                // Focus did not answer in time: the scanner goes on as if it had failed.
                CameraMarkScanner scanner = (CameraMarkScanner) second;
                if (scanner.focusLocked && scanner.currentCamera != null) {
                    ((FocusResultListener) first).onStateChanged(scanner.currentCamera, false);
                }
                return;
            }
            case 20: {
                CameraMarkScanner scanner = (CameraMarkScanner) first;
                if (scanner.scanListener != null) {
                    ((ScanController) scanner.scanListener).reportResult((JNIProccessor.ProcessorOutput) second, true, false);
                }
                return;
            }
            case 21: {
                // A capture that waited while the scanner was paused goes on once it is not.
                CameraMarkScanner scanner = (CameraMarkScanner) first;
                if (!scanner.torchOff) {
                    ((Runnable) second).run();
                }
                return;
            }
            case 23:
                ((QrVerifier) first).showText((String) second);
                return;
            case 25: {
                InfoFragment fragment = (InfoFragment) first;
                if (fragment.binding != null) {
                    fragment.binding.setModel((ProductModel) second);
                    ((android.widget.TextView) fragment.binding.root.findViewById(my.gov.moh.R.id.mmTextView))
                        .setText(android.text.Html.fromHtml(((ProductModel) second).dimension));
                }
                return;
            }
            default:
                throw new IllegalArgumentException("No dispatch of kind " + kind);
        }
    }
}
