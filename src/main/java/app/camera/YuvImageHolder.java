/*
 * Wraps a camera Image together with data prepared by its creator: a source byte array, a pixel
 * buffer, a bitmap, a focus distance and a decode region. Those values are returned as given. The
 * Image supplies only row strides and itself through getImage, so getBuffer does not read a plane.
 * The U and V buffers are null, every stride getter reports plane 0's row stride, and size and
 * orientation are read from the session.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import app.scan.AbstractScanProcessor;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.ImageHolder;

public final class YuvImageHolder implements ImageHolder {
    public final Bitmap bitmap;
    public final ByteBuffer buffer;
    public final Camera2Session camera;
    public final byte[] data;
    public final double focusDistance;
    public final Image image;
    public final kotlin.jvm.internal.Ref.ObjectRef info;
    public final boolean withLensDistance;

    /**
     * The parameter order differs from Yuv420ImageHolder: here the Image comes before the session.
     */
    public YuvImageHolder(Image image, Camera2Session camera2Session, byte[] data, double focusDistance, ByteBuffer byteBuffer, Bitmap bitmap, kotlin.jvm.internal.Ref.ObjectRef regionRef, boolean withLensDistance) {
        this.image = image;
        this.camera = camera2Session;
        this.data = data;
        this.focusDistance = focusDistance;
        this.buffer = byteBuffer;
        this.bitmap = bitmap;
        this.info = regionRef;
        this.withLensDistance = withLensDistance;
    }

    @Override
    public final void close() {
        // Closes only the Image; the data array, buffer and bitmap are not released here.
        this.image.close();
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
    public final ByteBuffer getBuffer() {
        return this.buffer;
    }

    @Override
    public final int getBufferStride() {
        return this.image.getPlanes()[0].getRowStride();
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
    public final double getFocus() {
        return this.focusDistance;
    }

    @Override
    public final int getHeight() {
        return getSize().height;
    }

    @Override
    public final Image getImage() {
        return this.image;
    }

    @Override
    public final Rect getJpegDecodeRegion() {
        // Reads the shared reference at call time, so a region set after construction is seen.
        return (Rect) this.info.element;
    }

    @Override
    public final int getRawType() {
        return 0;
    }

    @Override
    public final Size2 getSize() {
        AbstractScanProcessor abstractScanProcessor = this.camera.cameraState;
        Intrinsics.checkNotNull(abstractScanProcessor);
        // The capture size comes from the scanner. Throws if cameraState is unset, is not a
        // CameraMarkScanner, or lacks a capture size.
        Size2 size2 = ((CameraMarkScanner) abstractScanProcessor).captureSize;
        Intrinsics.checkNotNull(size2);
        return size2;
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
        return this.image.getPlanes()[0].getRowStride();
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
        return this.image.getPlanes()[0].getRowStride();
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
        return true;
    }

    @Override
    public final boolean hasJPEG() {
        return false;
    }

    @Override
    public final boolean isDistanceValid() {
        // The focus distance counts as valid only when the creator said so; getFocus returns the
        // stored distance either way.
        return this.withLensDistance;
    }

    @Override
    public final boolean isRaw() {
        return false;
    }

    @Override
    public final int orientation() {
        return this.camera.sensorOrientation;
    }

    @Override
    public final void sync() {
    }
}
