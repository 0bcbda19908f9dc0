/*
 * Runs a stored Action when a dialog is dismissed. The mode selects a branch, but every branch
 * invokes the same command. Branches differ only in the name used in the null-check message.
 */
package app.camera;

import android.content.DialogInterface;
import app.kotlin.internal.Intrinsics;
import callbacks.Action;

public final class DismissResumeListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Action command;

    public DismissResumeListener(Action action, int mode) {
        this.mode = mode;
        this.command = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Action action = this.command;
        // Modes 0, 5 and 6 label the command $resumeCommand. Modes 1 to 4 label it
        // $newResumeCommand. Any value above 6 falls to the $action branch.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter("$resumeCommand", action);
                // The command runs on every dismissal, whether it follows a button press, a cancel
                // or a programmatic dismiss.
                action.invoke();
                return;
            case 1:
                Intrinsics.checkNotNullParameter("$newResumeCommand", action);
                action.invoke();
                return;
            case 2:
                Intrinsics.checkNotNullParameter("$newResumeCommand", action);
                action.invoke();
                return;
            case 3:
                Intrinsics.checkNotNullParameter("$newResumeCommand", action);
                action.invoke();
                return;
            case 4:
                Intrinsics.checkNotNullParameter("$newResumeCommand", action);
                action.invoke();
                return;
            case 5:
                Intrinsics.checkNotNullParameter("$resumeCommand", action);
                action.invoke();
                return;
            case 6:
                Intrinsics.checkNotNullParameter("$resumeCommand", action);
                action.invoke();
                return;
            default:
                Intrinsics.checkNotNullParameter("$action", action);
                action.invoke();
                return;
        }
    }
}
