/*
 * Click handler that dismisses both the clicked dialog and the progress dialog it holds. Both
 * switch branches do the same thing, so mode does not change behaviour. The null checks throw if
 * either dialog is null, before anything is dismissed.
 */
package app.camera;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.kotlin.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final ProgressDialog progressDialog;

    public DialogDismissListener(ProgressDialog progressDialog, int mode) {
        this.mode = mode;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                Dialog dialog = this.progressDialog;
                Intrinsics.checkNotNullParameter("$prograss", dialog);
                Intrinsics.checkNotNullParameter("dialog", dialogInterface);
                // The clicked dialog is dismissed first, then the progress dialog.
                dialogInterface.dismiss();
                dialog.dismiss();
                break;
            default:
                Dialog otherDialog = this.progressDialog;
                Intrinsics.checkNotNullParameter("$prograss", otherDialog);
                Intrinsics.checkNotNullParameter("dialog", dialogInterface);
                dialogInterface.dismiss();
                otherDialog.dismiss();
                break;
        }
    }
}
