/*
 * Delivers the output from a processor run to the scanner's listener, on whatever thread runs this
 * task. The output is read from the ObjectRef when the task runs, not when it is built, so a value
 * stored after construction is still delivered. The scanListener must be a ScanController for
 * either sequence, because each call casts it.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.scan.ListenerHelper;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ScanController;
import niska.sdk.internal.ScanListener;

/**
 * Hands a processor output held in the RegexHolder to the scanner's scanListener. The mode picks
 * one of two step sequences.
 */
public final class OutputDispatchTask implements Runnable {
    public final int mode;
    public final CameraMarkScanner owner;
    public final ObjectRef output;

    public OutputDispatchTask(CameraMarkScanner cameraMarkScanner, ObjectRef regexHolder, int mode) {
        this.mode = mode;
        this.owner = cameraMarkScanner;
        this.output = regexHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Mode 0: report the result, pass the output on, then update the focus view. The
            // report goes first, so the listener records the result before it processes it.
            case 0:
                CameraMarkScanner cameraMarkScanner = this.owner;
                Intrinsics.checkNotNullParameter("this$0", cameraMarkScanner);
                ObjectRef regexHolder = this.output;
                Intrinsics.checkNotNullParameter("$output", regexHolder);
                // scanListener is read again before each step, so a null value skips only that
                // step.
                ScanListener scanListener = cameraMarkScanner.scanListener;
                if (scanListener != null) {
                    ((ScanController) scanListener).reportResult((JNIProccessor.ProcessorOutput) regexHolder.element, false, true);
                }
                ScanListener scanListener2 = cameraMarkScanner.scanListener;
                if (scanListener2 != null) {
                    ((ScanController) scanListener2).handleOutput((JNIProccessor.ProcessorOutput) regexHolder.element);
                }
                ScanListener scanListener3 = cameraMarkScanner.scanListener;
                if (scanListener3 != null) {
                    ((ScanController) scanListener3).updateFocusView(true, true);
                    return;
                }
                return;
            // Any other mode: mark the listener active before the output is handed to it, and skip
            // the result report and the focus update.
            default:
                CameraMarkScanner cameraMarkScanner2 = this.owner;
                Intrinsics.checkNotNullParameter("this$0", cameraMarkScanner2);
                ObjectRef regexHolder2 = this.output;
                Intrinsics.checkNotNullParameter("$output", regexHolder2);
                ScanListener scanListener4 = cameraMarkScanner2.scanListener;
                if (scanListener4 != null) {
                    ListenerHelper.setActive(scanListener4, true);
                }
                ScanListener scanListener5 = cameraMarkScanner2.scanListener;
                if (scanListener5 != null) {
                    ((ScanController) scanListener5).handleOutput((JNIProccessor.ProcessorOutput) regexHolder2.element);
                    return;
                }
                return;
        }
    }
}
