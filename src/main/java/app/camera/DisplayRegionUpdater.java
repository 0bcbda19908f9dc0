/*
 * Applies a display-region Matrix to the session's CameraPreviewView on whichever thread runs this
 * task. Both kinds do the same: check the session and matrix, read session.callback, require it
 * non-null and pass it the matrix.
 */
package app.camera;

import android.graphics.Matrix;

import niska.sdk.internal.Camera2Session;
import app.kotlin.internal.Intrinsics;

public final class DisplayRegionUpdater implements Runnable {

    /**
     * Selects a branch in run. 0 and every other value lead to identical steps.
     */
    public final int kind;
    public final Matrix matrix;
    public final Camera2Session session;

    public DisplayRegionUpdater(Camera2Session camera2Session, Matrix matrix, int kind) {
        this.kind = kind;
        this.session = camera2Session;
        this.matrix = matrix;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter("this$0", this.session);
                Matrix matrix = this.matrix;
                Intrinsics.checkNotNullParameter("$matrix", matrix);
                // session.callback is read when the task runs, not when it is built, so the view
                // attached at that moment gets the matrix.
                CameraPreviewView cameraPreviewView = this.session.callback;
                Intrinsics.checkNotNull(cameraPreviewView);
                cameraPreviewView.setDisplayRegion(matrix);
                return;
            default:
                Intrinsics.checkNotNullParameter("this$0", this.session);
                Matrix matrix2 = this.matrix;
                Intrinsics.checkNotNullParameter("$matrix", matrix2);
                CameraPreviewView cameraPreviewView2 = this.session.callback;
                Intrinsics.checkNotNull(cameraPreviewView2);
                cameraPreviewView2.setDisplayRegion(matrix2);
                return;
        }
    }
}
