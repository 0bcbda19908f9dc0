package tasks;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import app.camera.DismissListener;

import my.gov.moh.R;
import niska.sdk.internal.CameraCalibrationBase;

/**
 * Dialogs posted to the UI thread. Kind 3: the camera permission was refused; closing the dialog opens the app's
 * settings page so that it can be granted.
 */
public final class DialogTask implements Runnable {
    public final int kind;
    public final FragmentActivity activity;
    public final CameraCalibrationBase owner;

    public DialogTask(int kind, FragmentActivity activity, CameraCalibrationBase owner) {
        this.kind = kind;
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_camera_denied)
                .setPositiveButton(android.R.string.ok, null)
                .show()
                .setOnDismissListener(new DismissListener(0, activity, owner));
    }
}
