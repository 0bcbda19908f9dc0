/*
 * Pushes a display-region Matrix to a camera holder's preview view. Both modes do exactly the same
 * thing, so the mode only decides which branch runs.
 */
package app.camera;

import android.graphics.Matrix;
import app.kotlin.internal.Intrinsics;

public final class DisplayRegionTask implements Runnable {
    public final int mode;
    public final CameraHolder owner;
    /**
     * Passed to the preview view as is. The view may keep this instance, so the caller should not
     * change it afterwards.
     */
    public final Matrix matrix;

    public DisplayRegionTask(CameraHolder autoFocusCamera, Matrix matrix, int mode) {
        this.mode = mode;
        this.owner = autoFocusCamera;
        this.matrix = matrix;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // CameraHolder is a CameraBackend. Its preview view (callback) must be non-null
                // when this runs.
                CameraBackend cameraBackend = this.owner;
                Intrinsics.checkNotNullParameter("this$0", cameraBackend);
                Matrix matrix = this.matrix;
                Intrinsics.checkNotNullParameter("$size", matrix);
                CameraPreviewView cameraPreviewView = cameraBackend.callback;
                // checkNotNull throws if the preview view has already been cleared, so nothing is
                // applied in that case.
                Intrinsics.checkNotNull(cameraPreviewView);
                cameraPreviewView.setDisplayRegion(matrix);
                return;
            default:
                // Same steps as mode 0, for any mode other than 0.
                CameraBackend cameraBackend2 = this.owner;
                Intrinsics.checkNotNullParameter("this$0", cameraBackend2);
                Matrix matrix2 = this.matrix;
                Intrinsics.checkNotNullParameter("$size", matrix2);
                CameraPreviewView cameraPreviewView2 = cameraBackend2.callback;
                Intrinsics.checkNotNull(cameraPreviewView2);
                cameraPreviewView2.setDisplayRegion(matrix2);
                return;
        }
    }
}
