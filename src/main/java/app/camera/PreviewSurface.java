/*
 * Abstraction over a preview target: its SurfaceTexture, Surface, readiness, preview size and
 * buffer sizing.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface PreviewSurface {
    SurfaceTexture getSurfaceTexture();

    Surface getSurface();

    boolean isReady();

    Size2 getPreviewSize();

    void setDefaultBufferSize(int width, int height);
}
