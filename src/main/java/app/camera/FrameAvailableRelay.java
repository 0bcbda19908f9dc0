/*
 * Forwards each frame-available signal from a SurfaceTexture to the owner's render handler. There
 * a SurfaceTextureTask in mode 1 latches the frame on the handler's thread instead of the
 * callback's thread.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import android.graphics.SurfaceTexture;

public final class FrameAvailableRelay implements SurfaceTexture.OnFrameAvailableListener {
    public final CameraPreviewController owner;

    public FrameAvailableRelay(final CameraPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        final CameraPreviewController owner = this.owner;
        Intrinsics.checkNotNullParameter("this$0", owner);
        final SurfaceTextureTask task = new SurfaceTextureTask(surfaceTexture, 1);
        owner.renderHandler.post(task);
    }
}
