/*
 * Adapts CommonCamera.Parameters to the PreviewScanResult queries, converting the driver's size
 * lists into Size2 values and always reporting a built-in camera.
 */
package app.camera;

import java.util.ArrayList;

import app.kotlin.internal.Intrinsics;
import p.niska.reflection.CommonCamera;

public final class CameraCapabilities extends PreviewScanResult {
    public final CommonCamera.Parameters params;
    public final CameraHolder session;

    public CameraCapabilities(CommonCamera.Parameters params, CameraHolder session) {
        this.params = params;
        this.session = session;
    }

    @Override
    public double getFocalLength() {
        // The value is the driver's horizontal view angle, not a computed focal length.
        return this.params.getHorizontalViewAngle();
    }

    @Override
    public ArrayList getPictureSizes() {
        // The list keeps the driver's order; an empty iterable yields an empty list.
        Iterable it = this.params.getSupportedPictureSizes();
        Intrinsics.checkNotNullParameter("it", it);
        ArrayList result = new ArrayList();
        for (Object element : it) {
            Intrinsics.checkNotNullParameter("size", element);
            // Each element must be a CommonCamera.Size, or the cast throws ClassCastException.
            CommonCamera.Size commonSize = (CommonCamera.Size) element;
            result.add(new Size2(commonSize.getWidth(), commonSize.getHeight()));
        }
        return result;
    }

    @Override
    public ArrayList getPreviewSizes() {
        // Same conversion as getPictureSizes, applied to preview sizes.
        Iterable it = this.params.getSupportedPreviewSizes();
        Intrinsics.checkNotNullParameter("it", it);
        ArrayList result = new ArrayList();
        for (Object element : it) {
            Intrinsics.checkNotNullParameter("size", element);
            CommonCamera.Size commonSize = (CommonCamera.Size) element;
            result.add(new Size2(commonSize.getWidth(), commonSize.getHeight()));
        }
        return result;
    }

    @Override
    public boolean isExternal() {
        // Fixed false for this camera-parameters source.
        return false;
    }

}
