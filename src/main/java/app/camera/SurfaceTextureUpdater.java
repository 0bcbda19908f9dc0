/*
 * Attaches or detaches a SurfaceTexture as the render target of an AlignmentDeviceView. The (view,
 * texture) constructor builds kind 0, which releases any previous Surface, wraps the texture in a
 * new Surface and schedules a frame. The (texture, view) constructor builds kind 1, which clears
 * the view's texture and surface if this texture is the attached one, then releases the texture.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import niska.sdk.internal.AlignmentDeviceView;
import app.kotlin.internal.Intrinsics;

public final class SurfaceTextureUpdater implements Runnable {

    public final int kind;
    public final SurfaceTexture texture;
    public final AlignmentDeviceView view;

    /**
     * Argument order alone selects kind 1 here. Swapping the arguments calls the other
     * constructor, which attaches instead of detaching.
     */
    public SurfaceTextureUpdater(SurfaceTexture texture, AlignmentDeviceView view) {
        this.kind = 1;
        this.texture = texture;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlignmentDeviceView alignmentDeviceView = this.view;
        SurfaceTexture surfaceTexture = this.texture;
        switch (this.kind) {
            case 0:
                int defaultColor = AlignmentDeviceView.DEFAULT_COLOR;
                Intrinsics.checkNotNullParameter("this$0", alignmentDeviceView);
                Intrinsics.checkNotNullParameter("$s", surfaceTexture);
                Surface surface = alignmentDeviceView.surface;
                // The old Surface is released before its field is replaced.
                if (surface != null) {
                    surface.release();
                }
                alignmentDeviceView.texture = surfaceTexture;
                // The new Surface is built from the field just assigned, so view.texture and
                // view.surface refer to the same texture.
                alignmentDeviceView.surface = new Surface(alignmentDeviceView.texture);
                alignmentDeviceView.scheduleNextFrame();
                return;
            default:
                int color = AlignmentDeviceView.DEFAULT_COLOR;
                Intrinsics.checkNotNullParameter("$s", surfaceTexture);
                Intrinsics.checkNotNullParameter("this$0", alignmentDeviceView);
                // Only the attached texture clears the view's fields. An older texture, for
                // example one replaced before this ran, is released without touching them.
                if (Intrinsics.areEqual(surfaceTexture, alignmentDeviceView.texture)) {
                    Surface currentSurface = alignmentDeviceView.surface;
                    if (currentSurface != null) {
                        currentSurface.release();
                    }
                    alignmentDeviceView.texture = null;
                    alignmentDeviceView.surface = null;
                }
                // For kind 1 the texture passed in is released whether or not it was attached.
                surfaceTexture.release();
                return;
        }
    }

    public SurfaceTextureUpdater(AlignmentDeviceView view, SurfaceTexture texture) {
        this.kind = 0;
        this.view = view;
        this.texture = texture;
    }
}
