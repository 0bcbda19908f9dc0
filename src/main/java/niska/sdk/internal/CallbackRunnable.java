/*
 * Runnable whose kind picks one of two jobs, with first and second holding that job's arguments as
 * untyped objects. Kind 0 passes a processor output's UUID to _14 on the shared JNIProccessor
 * instance. In reject mode with a backup file, it also posts a DispatchTask to the UI thread.
 * Every other kind sizes a preview surface's buffers to the scanner's preview size. The casts in
 * run fix the argument types, so callers must pass matching objects or run fails.
 */
package niska.sdk.internal;

import app.kotlin.internal.Intrinsics;

import android.app.Activity;

import app.camera.BasePreviewSurface;
import app.camera.ParameterTracker;
import app.camera.PreviewSurface;
import app.camera.Size2;

import app.dispatch.DispatchTask;

import app.scan.AbstractScanProcessor;

public final class CallbackRunnable implements Runnable {

    /**
     * Only 0 is tested, so any other value, not just 1, takes the preview-surface branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 0: {
                JNIProccessor.ProcessorOutput processorOutput = (JNIProccessor.ProcessorOutput) first;
                Intrinsics.checkNotNullParameter("$output", processorOutput);
                CameraCalibrationBase parentSession = (CameraCalibrationBase) second;
                Intrinsics.checkNotNullParameter("this$0", parentSession);
                ParameterTracker syncLock = JNIProccessor.syncLock;
                JNIProccessor.JNIProccessorInstanceHolder.mInstance._14(processorOutput.getUUID());
                // Without a backupFilename the UI task is skipped even in reject mode, and a
                // fragment with no activity skips it silently.
                if (JNIProccessor.getIsRejectMode() && processorOutput.backupFilename != null) {
                    Activity activity = parentSession.getFragment().getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new DispatchTask(8, parentSession, processorOutput));
                    }
                }
                return;
            }
            default: {
                Camera2Session owner = (Camera2Session) second;
                Intrinsics.checkNotNullParameter("this$0", owner);
                PreviewSurface surface = (BasePreviewSurface) (PreviewSurface) first;
                AbstractScanProcessor cameraState = owner.cameraState;
                Intrinsics.checkNotNull(cameraState);
                // cameraState must be a CameraMarkScanner whose previewSize is already set,
                // otherwise the cast or the null check throws inside run.
                Size2 previewSize = ((CameraMarkScanner) cameraState).previewSize;
                Intrinsics.checkNotNull(previewSize);
                int width = previewSize.width;
                AbstractScanProcessor cameraState2 = owner.cameraState;
                Intrinsics.checkNotNull(cameraState2);
                Size2 previewSize2 = ((CameraMarkScanner) cameraState2).previewSize;
                Intrinsics.checkNotNull(previewSize2);
                surface.setDefaultBufferSize(width, previewSize2.height);
                return;
            }
        }
    }
}
