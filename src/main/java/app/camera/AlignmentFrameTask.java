/*
 * Runs deferred actions on an AlignmentDeviceView, chosen by kind. Kind 0 unregisters the view
 * from the Choreographer. Kind 1 schedules the view's next frame and then clears its dirty flag.
 * Any other kind drops the view's surface reference.
 */
package app.camera;

import android.view.Choreographer;

import niska.sdk.internal.AlignmentDeviceView;
import app.kotlin.internal.Intrinsics;

public final class AlignmentFrameTask implements Runnable {

    public final int kind;
    public final AlignmentDeviceView view;

    public AlignmentFrameTask(AlignmentDeviceView alignmentDeviceView, int kind) {
        this.kind = kind;
        this.view = alignmentDeviceView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int defaultColor = AlignmentDeviceView.DEFAULT_COLOR;
                Intrinsics.checkNotNullParameter("this$0", this.view);
                // The view itself is passed because it is the registered FrameCallback. After
                // removal, later vsyncs no longer reach it.
                Choreographer.getInstance().removeFrameCallback(this.view);
                return;
            case 1:
                int color = AlignmentDeviceView.DEFAULT_COLOR;
                Intrinsics.checkNotNullParameter("this$0", this.view);
                this.view.scheduleNextFrame();
                // Dirty is cleared only after the next frame has been requested, so the pending
                // change counts as handled once a frame is on its way.
                this.view.dirty.set(false);
                return;
            default:
                int initialColor = AlignmentDeviceView.DEFAULT_COLOR;
                Intrinsics.checkNotNullParameter("this$0", this.view);
                this.view.surface = null;
                return;
        }
    }
}
