package app.camera;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL preview's renderer, a plain stand-in (a renderer is not rebuilt): it keeps the preview's texture and
 * transform and clears each frame; drawing the camera texture is left out.
 */
public final class CameraRenderer implements GLSurfaceView.Renderer {
    public final CameraPreviewController controller;
    private SurfaceTexture surfaceTexture;
    private final Matrix transform = new Matrix();
    /** Frames that arrived from the camera texture. */
    public final java.util.concurrent.atomic.AtomicInteger frameCounter = new java.util.concurrent.atomic.AtomicInteger();

    public CameraRenderer(CameraPreviewController controller, SurfaceTexture surfaceTexture) {
        this.controller = controller;
        this.surfaceTexture = surfaceTexture;
    }

    public void setTransform(Matrix matrix) {
        transform.set(matrix);
    }

    public SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        return surfaceTexture;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
