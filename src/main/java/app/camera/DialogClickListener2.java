/*
 * A single dialog click listener class covers three behaviors, chosen by kind, and holds two
 * untyped payload objects that each kind casts to its own types. Kind 0 hands a
 * DefaultDialogFactory's input text to a one-argument callback. Kind 1 runs one of two actions
 * depending on the button. Any other kind deletes an image and restarts the preview.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import android.content.DialogInterface;

import niska.sdk.internal.CameraCalibrationBase;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * first and second must match what kind expects. A wrong pairing is only found at click time,
     * as a ClassCastException.
     */
    public DialogClickListener2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                DefaultDialogFactory dialogFactory = (DefaultDialogFactory) first;
                kotlin.jvm.functions.Function1 t = (kotlin.jvm.functions.Function1) second;

                Intrinsics.checkNotNullParameter("$this_apply", dialogFactory);
                Intrinsics.checkNotNullParameter("$confirmCommand", t);
                String str = String.valueOf(dialogFactory.getBinding().inputField.getText());
                // The text is passed only for a positive click when kotlin.text.StringsKt.isBlank(str) is false. Every
                // other case passes null.
                t.invoke(which == DialogInterface.BUTTON_POSITIVE && !kotlin.text.StringsKt.isBlank(str) ? str : null);
                break;
            }
            case 1: {
                callbacks.Action action = (callbacks.Action) first;
                callbacks.Action action2 = (callbacks.Action) second;
                Intrinsics.checkNotNullParameter("$confirmCommand", action);
                Intrinsics.checkNotNullParameter("$resumeCommand", action2);
                // Only BUTTON_POSITIVE (-1) runs first; negative, neutral and any other value run
                // second.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    action.invoke();
                } else {
                    action2.invoke();
                }
                break;
            }
            default: {
                callbacks.Action deleteImage = (callbacks.Action) first;
                CameraCalibrationBase calibration = (CameraCalibrationBase) second;

                Intrinsics.checkNotNullParameter("$deleteImage", deleteImage);
                Intrinsics.checkNotNullParameter("this$0", calibration);
                // The dialog is dismissed before deleteImage runs. The preview restarts afterwards
                // only when calibration.scanResults is non-null.
                dialog.dismiss();
                deleteImage.invoke();

                CameraController cameraController = calibration.scanResults;
                if (cameraController != null) {
                    cameraController.startPreview();
                }
            }
        }
    }
}
