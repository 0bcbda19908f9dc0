/*
 * Handles cancellation of a dialog by running a delete action and then restarting the camera
 * preview.
 */
package app.camera;

import android.content.DialogInterface;
import app.kotlin.internal.Intrinsics;
import callbacks.Action;
import niska.sdk.internal.CameraCalibrationBase;
import niska.sdk.internal.DeleteImagesTask;

public final class CancelDeleteListener implements DialogInterface.OnCancelListener {
    public final Action command;
    public final CameraCalibrationBase owner;

    public CancelDeleteListener(DeleteImagesTask deleteImagesTask, CameraCalibrationBase cameraCalibrationBase) {
        this.command = deleteImagesTask;
        this.owner = cameraCalibrationBase;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Action action = this.command;
        Intrinsics.checkNotNullParameter("$deleteImage", action);
        CameraCalibrationBase cameraCalibrationBase = this.owner;
        Intrinsics.checkNotNullParameter("this$0", cameraCalibrationBase);
        // The dialog is dismissed before the delete runs. The preview restarts only after the
        // delete action has returned.
        dialogInterface.dismiss();
        action.invoke();
        CameraController cameraHost = cameraCalibrationBase.scanResults;
        // scanResults can be null, and then the preview is simply not restarted.
        if (cameraHost != null) {
            cameraHost.startPreview();
        }
    }
}
