/*
 * Wraps a no-argument Action as a Runnable, so it can be posted to APIs that take a Runnable.
 * Every kind runs the same two steps: a null check on the action, then invoke(). Kind only changes
 * the parameter name reported by the check.
 */
package app.camera;

import callbacks.Action;
import niska.sdk.internal.AlignmentDeviceView;
import app.kotlin.internal.Intrinsics;

public final class CallbackRunnable implements Runnable {
    /**
     * Selects a case in run. Any value outside 0 to 6 falls to the default branch, which behaves
     * the same as the others.
     */
    public final int kind;
    public final Action callback;

    public CallbackRunnable(Action action, int kind) {
        this.kind = kind;
        this.callback = action;
    }

    @Override
    public final void run() {
        int i = kind;
        Action action = callback;
        switch (i) {
            case 0:
                int defaultColor = AlignmentDeviceView.DEFAULT_COLOR;
                Intrinsics.checkNotNullParameter("$tmp0", action);
                // The value returned by invoke() is discarded in every branch.
                action.invoke();
                break;
            case 1:
                int color = AlignmentDeviceView.DEFAULT_COLOR;
                Intrinsics.checkNotNullParameter("$tmp0", action);
                action.invoke();
                break;
            case 2:
                Intrinsics.checkNotNullParameter("$addSuperClearTab", action);
                action.invoke();
                break;
            case 3:
                Intrinsics.checkNotNullParameter("$updateConfiguration", action);
                action.invoke();
                break;
            case 4:
                Intrinsics.checkNotNullParameter("$tmp0", action);
                action.invoke();
                break;
            case 5:
                Intrinsics.checkNotNullParameter("$updateFocus", action);
                action.invoke();
                break;
            case 6:
                Intrinsics.checkNotNullParameter("$updateFocus", action);
                action.invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter("$tmp0", action);
                action.invoke();
                break;
        }
    }
}
