/*
 * Hands a SurfaceHolder's current Surface to an AlignmentDeviceView and queues the view on its
 * rendering handler. Both kinds run the same steps.
 */
package app.camera;

import android.view.SurfaceHolder;

import niska.sdk.internal.AlignmentDeviceView;
import app.kotlin.internal.Intrinsics;

public final class SurfaceHolderUpdater implements Runnable {

    public final int kind;
    public final SurfaceHolder holder;
    public final AlignmentDeviceView view;

    public SurfaceHolderUpdater(AlignmentDeviceView alignmentDeviceView, SurfaceHolder surfaceHolder, int kind) {
        this.kind = kind;
        this.view = alignmentDeviceView;
        this.holder = surfaceHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        SurfaceHolder surfaceHolder = this.holder;
        AlignmentDeviceView alignmentDeviceView = this.view;
        switch (i) {
            case 0:
                int defaultColor = AlignmentDeviceView.DEFAULT_COLOR;
                Intrinsics.checkNotNullParameter("this$0", alignmentDeviceView);
                Intrinsics.checkNotNullParameter("$holder", surfaceHolder);
                // The Surface is taken from the holder when this runs, not when the task is
                // created, so it reflects the holder at that moment.
                alignmentDeviceView.surface = surfaceHolder.getSurface();
                // The view itself is posted as the Runnable, after the surface field is set, so
                // its run sees the new surface.
                alignmentDeviceView.renderingHandler.post(alignmentDeviceView);
                return;
            default:
                int color = AlignmentDeviceView.DEFAULT_COLOR;
                Intrinsics.checkNotNullParameter("this$0", alignmentDeviceView);
                Intrinsics.checkNotNullParameter("$holder", surfaceHolder);
                alignmentDeviceView.surface = surfaceHolder.getSurface();
                alignmentDeviceView.renderingHandler.post(alignmentDeviceView);
                return;
        }
    }
}
