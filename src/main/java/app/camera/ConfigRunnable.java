/*
 * Task that pushes one float into the scanner of a CameraController, with type choosing the
 * target. Type 0 sets the processor's zoom and refreshes the optimal pixel, 1 sets scaleFactor,
 * and anything else sets the default scale and restarts the preview task. Each branch does nothing
 * when cameraState is null, and each closes the current camera after its update.
 */
package app.camera;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import app.kotlin.internal.Intrinsics;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.JNIProccessor;

public final class ConfigRunnable implements Runnable {
    public final CameraController owner;
    /**
     * Used as the value in every branch, not only for zoom.
     */
    public final float zoom;
    /**
     * Selects the branch in run; 2 or more, or a negative value, takes the default branch.
     */
    public final int type;

    public ConfigRunnable(CameraController owner, float zoom, int type) {
        this.type = type;
        this.owner = owner;
        this.zoom = zoom;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = owner;
        float value = zoom;
        switch (i) {
            case 0: {
                CameraController param = (CameraController) obj;
                Intrinsics.checkNotNullParameter("this$0", param);
                CameraMarkScanner scanner = param.cameraState;
                if (scanner != null) {
                    JNIProccessor processor = scanner.processor;
                    if (processor != null) {
                        JNIProccessor.ProcessorConfig config = processor.mConfig;
                        if (config != null) {
                            // Written only when both the processor and its config exist.
                            config.zoom = value;
                        }
                    }
                    if (processor != null) {
                        processor._10();
                    }
                    JNIProccessor processor2 = scanner.processor;
                    Intrinsics.checkNotNull(processor2);
                    // optimized pixels
                    scanner.optimalPixel = processor2.mConfig.calculatedOptimalPixel;

                    CameraBackend holder = scanner.currentCamera;
                    if (holder != null) {
                        // onStart runs before close, and each acts on the camera read fresh from
                        // the scanner.
                        holder.onStart();
                    }
                    CameraBackend holderClose = scanner.currentCamera;
                    if (holderClose != null) {
                        holderClose.close();
                    }
                }
                break;
            }
            case 1:
                CameraController host = (CameraController) obj;
                Intrinsics.checkNotNullParameter("this$0", host);
                CameraMarkScanner scCamera = host.cameraState;
                if (scCamera != null) {
                    scCamera.scaleFactor = value;
                    CameraBackend hcCamera = scCamera.currentCamera;
                    if (hcCamera != null) {
                        hcCamera.close();
                    }
                }
                break;
            default:
                CameraController hmn = (CameraController) obj;
                Intrinsics.checkNotNullParameter("this$0", hmn);
                CameraMarkScanner cscan = hmn.cameraState;
                if (cscan != null) {
                    cscan.settings.defaultScale = value;
                    CameraBackend cCamera = cscan.currentCamera;
                    if (cCamera != null) {
                        cCamera.close();
                    }
                    Future pending = cscan.pendingFuture;
                    if (pending != null) {
                        // cancel(false) stops a queued task from starting but leaves an already
                        // running one uninterrupted.
                        pending.cancel(false);
                    }
                    ThreadPoolExecutor executor = cscan.frameExecutor;
                    // purge drops cancelled tasks from the queue before the new PreviewTask is
                    // submitted. Keeping its Future lets the next call cancel it in turn.
                    executor.purge();
                    cscan.pendingFuture = executor.submit(new PreviewTask(cscan, 0));
                }
                break;
        }
    }
}
