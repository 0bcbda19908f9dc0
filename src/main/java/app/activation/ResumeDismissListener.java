/*
 * Runs the stored resumeCommand each time its dialog is dismissed. mode is kept, but both switch
 * branches do the same, so mode 0 and any other value behave alike.
 */
package app.activation;

import android.content.DialogInterface;

import app.kotlin.internal.Intrinsics;

public final class ResumeDismissListener implements DialogInterface.OnDismissListener {
    public final Runnable resumeCommand;

    public final int mode;

    public ResumeDismissListener(Runnable resumeCommand, int mode) {
        this.mode = mode;
        this.resumeCommand = resumeCommand;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                Runnable runnable = this.resumeCommand;
                Intrinsics.checkNotNullParameter("$resumeCommand", runnable);
                // Runs synchronously inside onDismiss, on whichever thread delivers the dismiss
                // event.
                runnable.run();
                break;
            default:
                Runnable runnable2 = this.resumeCommand;
                Intrinsics.checkNotNullParameter("$resumeCommand", runnable2);
                runnable2.run();
                break;
        }
    }
}
