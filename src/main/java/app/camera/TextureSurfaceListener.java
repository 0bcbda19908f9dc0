/*
 * Connects a TextureView's surface lifecycle to a PreviewSize callback object. Each available,
 * size-changed and destroyed event wraps the SurfaceTexture in a new TextureSurface carrying two
 * sizes: the view's current laid-out width and height, and the surface size for that event. Frame
 * updates are only null-checked and are not forwarded.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.preview.PreviewSize;
import app.kotlin.internal.Intrinsics;

public final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
    public final PreviewSize listener;
    public final TextureView textureView;

    public TextureSurfaceListener(TextureView textureView, PreviewSize previewSize) {
        Intrinsics.checkNotNullParameter("textureView", textureView);
        this.textureView = textureView;
        this.listener = previewSize;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Intrinsics.checkNotNullParameter("surface", surfaceTexture);
        PreviewSize previewSize = this.listener;
        TextureView textureView = this.textureView;
        // The two sizes can differ. For example, a 1080x1920 view may report a 1920x1080 surface,
        // and both are passed on unchanged.
        previewSize.onSurfaceAvailable(new TextureSurface(new Size2(textureView.getWidth(), textureView.getHeight()), new Size2(width, height), surfaceTexture));
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter("surface", surfaceTexture);
        PreviewSize previewSize = this.listener;
        TextureView textureView = this.textureView;
        // The destroy event carries no dimensions, so the surface size is sent as 0x0.
        previewSize.onSurfaceDestroyed(new TextureSurface(new Size2(textureView.getWidth(), textureView.getHeight()), new Size2(0, 0), surfaceTexture));
        // Returning false tells TextureView not to release the SurfaceTexture itself, so whoever
        // handles onSurfaceDestroyed must release it.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Intrinsics.checkNotNullParameter("surface", surfaceTexture);
        PreviewSize previewSize = this.listener;
        TextureView textureView = this.textureView;
        previewSize.onSurfaceSizeChanged(new TextureSurface(new Size2(textureView.getWidth(), textureView.getHeight()), new Size2(width, height), surfaceTexture));
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter("surface", surfaceTexture);
    }
}
