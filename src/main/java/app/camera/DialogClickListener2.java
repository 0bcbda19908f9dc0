package app.camera;

import android.content.DialogInterface;

import niska.sdk.internal.CameraCalibrationBase;

/**
 * One listener shared by three dialogs and chosen by kind. first and second are cast according to
 * kind, so a mismatched pair throws ClassCastException.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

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
                H4.l_2 t = (H4.l_2) second;

                I4.f_2.f("$this_apply", dialogFactory);
                I4.f_2.f("$confirmCommand", t);
                // String.valueOf turns a null text into the string "null", which is then treated
                // as input.
                String str = String.valueOf(dialogFactory.getBinding().inputField.getText());
                // The text is passed only for a positive click when O4.m_2.j0(str) is false. Every
                // other case passes null.
                t.h(which == DialogInterface.BUTTON_POSITIVE && !O4.m_2.j0(str) ? str : null);
                break;
            }
            case 1: {
                H4.a_2 action = (H4.a_2) first;
                H4.a_2 action2 = (H4.a_2) second;
                I4.f_2.f("$confirmCommand", action);
                I4.f_2.f("$resumeCommand", action2);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    action.b();
                } else {
                    action2.b();
                }
                break;
            }
            default: {
                H4.a_2 deleteImage = (H4.a_2) first;
                CameraCalibrationBase calibration = (CameraCalibrationBase) second;

                I4.f_2.f("$deleteImage", deleteImage);
                I4.f_2.f("this$0", calibration);
                // The dialog is dismissed before the image callback runs. The preview restarts
                // only if scanResults is set.
                dialog.dismiss();
                deleteImage.b();

                CameraController cameraController = calibration.scanResults;
                if (cameraController != null) {
                    cameraController.startPreview();
                }
            }
        }
    }
}
