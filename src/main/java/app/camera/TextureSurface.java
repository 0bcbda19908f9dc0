/*
 * Wraps a SurfaceTexture as a PreviewSurface, creating the Surface once in the constructor and
 * reporting the size it was given.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

import app.kotlin.internal.Intrinsics;

public final class TextureSurface implements PreviewSurface {
    public final Size2 size;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;
    public final boolean released;
    public final SurfaceTexture texture;

    public TextureSurface(Size2 size, Size2 otherSize, SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter("surfaceTexture", surfaceTexture);
        this.size = size;
        this.surfaceTexture = surfaceTexture;

        // One Surface per instance; getSurface returns this same object on every call.
        this.surface = new Surface(surfaceTexture);
        // isReleased exists only from API 26, so below that the field is false. The value is
        // captured once and not refreshed.
        this.released = Build.VERSION.SDK_INT >= 26 ? surfaceTexture.isReleased() : false;
        // Same object as surfaceTexture; getSurfaceTexture returns this field.
        this.texture = surfaceTexture;
    }

    @Override
    public final SurfaceTexture getSurfaceTexture() {
        return this.texture;
    }

    @Override
    public final boolean isReady() {
        return this.released;
    }

    @Override
    public final Size2 getPreviewSize() {
        Size2 previewSize = this.size;
        return previewSize;
    }

    @Override
    public final void setDefaultBufferSize(int w, int h) {
        // Sets the size of the buffers that the texture's producers render into.
        this.surfaceTexture.setDefaultBufferSize(w, h);
    }

    @Override
    public final Surface getSurface() {
        return this.surface;
    }
}
