/*
 * Presents one JPEG capture (encoded bytes plus a bitmap, a decode region and a camera holder)
 * through the ImageHolder interface. The raw, YUV-plane and DNG accessors return null or zero, and
 * hasJPEG reports true. The bytes are exposed both as an array and as a ByteBuffer. Focus and
 * orientation are read from the camera holder each time they are asked for, not stored with the
 * frame.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import niska.sdk.internal.ImageHolder;

public final class CapturedFrame implements ImageHolder {
    public final CameraHolder camera;
    public final byte[] data;
    public final boolean distanceValid;
    public final Rect jpegDecodeRegion;
    public final Size2 size;
    public final Bitmap bitmap;

    public CapturedFrame(Size2 size, byte[] data, Bitmap bitmap, Rect jpegDecodeRegion, CameraHolder cameraHolder, boolean distanceValid) {
        this.size = size;
        this.data = data;
        this.bitmap = bitmap;
        this.jpegDecodeRegion = jpegDecodeRegion;
        this.camera = cameraHolder;
        this.distanceValid = distanceValid;
    }

    @Override
    public final void close() {
        // Recycles the bitmap, so the bitmap from getBitmap cannot be drawn after close. The byte
        // data is not touched.
        this.bitmap.recycle();
    }

    @Override
    public final double getFocus() {
        CameraHolder cameraHolder = this.camera;
        // Prefers the last lens position when it is non-zero, widened to double. Zero falls back
        // to focusDiopter: lens position 0 with diopter 2.5 returns 2.5.
        int lensPosition = cameraHolder.lastLensPosition;
        if (lensPosition != 0) {
            return lensPosition;
        }
        return cameraHolder.focusDiopter;
    }

    @Override
    public final Size2 getSize() {
        // Builds a square from the stored height on both sides. A 1920x1080 size gives 1080x1080,
        // and getWidth and getHeight both use this result.
        int height = this.size.height;
        return new Size2(height, height);
    }

    @Override
    public final boolean isDistanceValid() {
        return this.distanceValid;
    }

    @Override
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public final int getBlackLevel() {
        return 0;
    }

    @Override
    public final int getBufferStride() {
        return 0;
    }

    @Override
    public final DngCreator getDngCreator() {
        return null;
    }

    @Override
    public final Image getDngImage() {
        return null;
    }

    @Override
    public final int getHeight() {
        return getSize().height;
    }

    @Override
    public final Image getImage() {
        return null;
    }

    @Override
    public final Rect getJpegDecodeRegion() {
        return this.jpegDecodeRegion;
    }

    @Override
    public final int getRawType() {
        return 0;
    }

    @Override
    public final byte[] getSrc() {
        return this.data;
    }

    @Override
    public final int getUPixelStride() {
        return 0;
    }

    @Override
    public final ByteBuffer getUVBuffer() {
        return null;
    }

    @Override
    public final int getUbufferStride() {
        return 0;
    }

    @Override
    public final ByteBuffer getVBuffer() {
        return null;
    }

    @Override
    public final int getVPixelStride() {
        return 0;
    }

    @Override
    public final int getVbufferStride() {
        return 0;
    }

    @Override
    public final int getWhiteLevel() {
        return 0;
    }

    @Override
    public final int getWidth() {
        return getSize().width;
    }

    @Override
    public final int getYPixelStride() {
        return 0;
    }

    @Override
    public final boolean hasBitmap() {
        return false;
    }

    @Override
    public final boolean hasJPEG() {
        return true;
    }

    @Override
    public final boolean isRaw() {
        return false;
    }

    @Override
    public final int orientation() {
        // Orientation comes from the camera holder's sensorOrientation field, not from the image
        // data.
        return this.camera.sensorOrientation;
    }

    @Override
    public final void sync() {
    }

    @Override
    public final ByteBuffer getBuffer() {
        // Wraps the array without copying it, so writes through the buffer change the same bytes
        // getSrc returns.
        return ByteBuffer.wrap(this.data);
    }
}
