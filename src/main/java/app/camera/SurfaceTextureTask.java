/*
 * Runs one SurfaceTexture operation on whichever thread posts it. Mode 0 releases the texture if
 * it is non-null, and any other mode latches the newest frame with updateTexImage.
 */
package app.camera;

import android.graphics.SurfaceTexture;

public final class SurfaceTextureTask implements Runnable {
    public final int mode;
    public final SurfaceTexture texture;

    public SurfaceTextureTask(final SurfaceTexture texture, final int mode) {
        this.mode = mode;
        this.texture = texture;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                // Exceptions from updateTexImage are caught and dropped, so a failed latch loses
                // only that frame and leaves the posting thread running.
                try {
                    this.texture.updateTexImage();
                }
                catch (Exception ex) {}
                return;
            }
            case 0: {
                if (this.texture != null) {
                    this.texture.release();
                }
                return;
            }
        }
    }
}
