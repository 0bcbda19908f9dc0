/*
 * Bridges SurfaceTexture frame arrivals to the GL view: each new frame bumps the renderer's frame
 * counter and then asks the view to render again.
 */
package app.camera;

import android.graphics.SurfaceTexture;

import app.kotlin.internal.Intrinsics;

public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final CameraRenderer holder;
    public final CameraPreviewController view;


    public  FrameListener(CameraRenderer holder, CameraPreviewController view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
      CameraRenderer surfaceHolder=this.holder;
        Intrinsics.checkNotNullParameter("$r",surfaceHolder);
        CameraPreviewController eGlSurfaceView = this.view;
        Intrinsics.checkNotNullParameter("this$0",eGlSurfaceView);
        // The counter is raised before requestRender, so a render pass triggered by this call
        // already sees the frame counted.
        surfaceHolder.frameCounter.incrementAndGet();
        eGlSurfaceView.view.requestRender();
    }
}
