/*
 * Task that copies a stored x/y pair into a CameraController. When the controller has a scanner,
 * it folds the pair into one offset ratio and closes the current camera.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;
import niska.sdk.internal.CameraMarkScanner;

public final class BlendRunnable implements Runnable {
    public final CameraController host;
    public final float startX;
    public final float startY;

    public BlendRunnable(CameraController host, float startX, float startY) {
        this.host = host;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void run() {
        CameraController host2 = host;
        Intrinsics.checkNotNullParameter("this$0", host2);
        float xVal = startX;
        float yVal = startY;
        // These are set even when cameraState is null.
        host2.scaleX = xVal;
        host2.scaleY = yVal;
        CameraMarkScanner sessions = host2.cameraState;
        if (sessions != null) {
            // Weighted sum: x=1.0 and y=0.5 give 0.5*0.6+1.0=1.3.
            sessions.offsetRatio = yVal * 0.6f + xVal;
            CameraBackend session = sessions.currentCamera;
            if (session != null) {
                session.close();
            }
        }
    }
}
