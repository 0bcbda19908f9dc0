/*
 * Dialog click listener built with an int code; a button press dismisses the dialog through the
 * switch in onClick. It holds no other state, so one instance can serve several dialogs.
 */
package app.activation;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Any int is accepted, including 0 and negative values, which reach the default branch.
     */
    public final int code;

    public DismissClickListener(int code) {
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every branch, including unknown codes, just dismisses the dialog, so code has no effect.
        // The pressed button is ignored.
        switch (this.code) {
            // Cases run from 9 down to 1, but their order has no bearing because each one ends in
            // break.
            case 9:
                dialogInterface.dismiss();
                break;
            case 8:
                dialogInterface.dismiss();
                break;
            case 7:
                dialogInterface.dismiss();
                break;
            case 6:
                dialogInterface.dismiss();
                break;
            case 5:
                dialogInterface.dismiss();
                break;
            case 4:
                dialogInterface.dismiss();
                break;
            case 3:
                dialogInterface.dismiss();
                break;
            case 2:
                dialogInterface.dismiss();
                break;
            case 1:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
