/*
 * Forwards a dialog button click to a stored Action. The clicked dialog and button index are
 * ignored.
 */
package app.camera;

import android.content.DialogInterface;
import app.kotlin.internal.Intrinsics;
import callbacks.Action;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Action command;

    public DialogClickListener(ActionTask actionTask, int mode) {
        this.mode = mode;
        this.command = actionTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both modes run the same Action. Only the mode picks the branch, and the button index
        // 'which' is never read.
        switch (this.mode) {
            case 0:
                Action action = this.command;
                Intrinsics.checkNotNullParameter("$reportAction", action);
                Intrinsics.checkNotNullParameter("<unused var>", dialogInterface);
                action.invoke();
                return;
            default:
                Action action2 = this.command;
                Intrinsics.checkNotNullParameter("$reportAction", action2);
                Intrinsics.checkNotNullParameter("<unused var>", dialogInterface);
                action2.invoke();
                return;
        }
    }
}
