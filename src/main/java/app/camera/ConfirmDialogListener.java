/*
 * Dialog click handler that, on a positive click, opens a non-cancelable ConfirmDialogFragment to
 * ask again, and otherwise runs resumeCommand at once. The confirm fragment's negativeListener is
 * a kind-1 DialogClickListener2 holding confirmCommand then resumeCommand, so a positive click
 * there runs confirmCommand and any other which value runs resumeCommand.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import android.app.Dialog;
import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final androidx.fragment.app.FragmentManager fragment;
    public final callbacks.Action resumeCommand;
    public final callbacks.Action confirmCommand;

    public ConfirmDialogListener(androidx.fragment.app.FragmentManager fragment, callbacks.Action resumeCommand, ActionTask confirmCommand) {
        this.fragment = fragment;
        this.resumeCommand = resumeCommand;
        this.confirmCommand = confirmCommand;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final androidx.fragment.app.FragmentManager f = this.fragment;
        Intrinsics.checkNotNullParameter("$fragment", f);
        final callbacks.Action r = this.resumeCommand;
        Intrinsics.checkNotNullParameter("$resumeCommand", r);
        final callbacks.Action c = this.confirmCommand;
        Intrinsics.checkNotNullParameter("$confirmCommand", c);
        // -1 is DialogInterface.BUTTON_POSITIVE; negative, neutral and any other value take the
        // resume path.
        if (which == -1){
            ConfirmDialogFragment confDia = new ConfirmDialogFragment();
            confDia.setCancelable(false);

            Dialog d = confDia.getDialog();
            if (d != null) {
                d.setCancelable(false);
            }

            confDia.negativeListener = new DialogClickListener2(1, c, r);

            confDia.show(f, "");
        } else {
            r.invoke();
        }
    }
}
