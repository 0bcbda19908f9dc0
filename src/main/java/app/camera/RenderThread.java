/*
 * HandlerThread named "GLSinkThread" that holds, for one CameraPreviewController, the surface
 * texture, texture id and texture target, plus a lock object.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.os.HandlerThread;

public final class RenderThread extends HandlerThread {





    public SurfaceTexture surfaceTexture;

    public final  int textureTarget = 36197;
    public int textureId;
    public final  CameraPreviewController renderer;
    public final  Object lock;

    public RenderThread(
             CameraPreviewController eGLRendererObject) {
        super("GLSinkThread");

        this.renderer = eGLRendererObject;
        // One fixed lock object is created per thread for code that synchronizes on it.
        this.lock = new Object();
    }


}
