/*
 * Runs a resume command and then deletes the image held by a processor output when a popup window
 * is dismissed.
 */
package app.camera;

import android.widget.PopupWindow;
import app.kotlin.internal.Intrinsics;
import callbacks.Action;
import niska.sdk.internal.JNIProccessor;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Action command;
    public final JNIProccessor.ProcessorOutput output;

    public PopupDismissListener(Action action, JNIProccessor.ProcessorOutput processorOutput) {
        this.command = action;
        this.output = processorOutput;
    }

    @Override
    public final void onDismiss() {
        Action action = this.command;
        Intrinsics.checkNotNullParameter("$resumeCommand", action);
        JNIProccessor.ProcessorOutput processorOutput = this.output;
        Intrinsics.checkNotNullParameter("$output", processorOutput);
        // The resume command runs before the image is deleted, so anything it starts happens while
        // the image still exists.
        action.invoke();
        processorOutput.deleteImage();
    }
}
