/*
 * Adapts one YUV_420_888 camera Image to the ImageHolder interface by handing out its three planes
 * directly. Plane 0 comes through getBuffer, plane 1 through getUVBuffer and plane 2 through
 * getVBuffer, each with that plane's row stride. There is no bitmap, JPEG, source array or DNG
 * image, and the black and white levels are 0. Size and orientation come from the session on each
 * call.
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

public final class Yuv420ImageHolder implements ImageHolder {
    public final Camera2Session camera;
    public final Image image;
    public final kotlin.jvm.internal.Ref.ObjectRef info;

    public Yuv420ImageHolder(Camera2Session camera2Session, Image image, kotlin.jvm.internal.Ref.ObjectRef regionRef) {
        this.camera = camera2Session;
        this.image = image;
        this.info = regionRef;
    }

    @Override
    public final void close() {
        // Closing the Image ends access to all three plane buffers handed out earlier.
        this.image.close();
    }

    @Override
    public final Bitmap getBitmap() {
        return null;
    }

    @Override
    public final int getBlackLevel() {
        return 0;
    }

    @Override
    public final ByteBuffer getBuffer() {
        return this.image.getPlanes()[0].getBuffer();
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
        return 0.0d;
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
        // Returns whatever the shared region reference holds when called, so updates made after
        // construction are seen.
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
        // The capture size is taken from the scanner, not from the Image. Throws if cameraState is
        // unset, is not a CameraMarkScanner, or has no capture size.
        Size2 size2 = ((CameraMarkScanner) abstractScanProcessor).captureSize;
        Intrinsics.checkNotNull(size2);
        return size2;
    }

    @Override
    public final byte[] getSrc() {
        return null;
    }

    @Override
    public final int getUPixelStride() {
        return 0;
    }

    @Override
    public final ByteBuffer getUVBuffer() {
        // Plane 1 is the U plane in YUV_420_888; V comes separately from getVBuffer.
        return this.image.getPlanes()[1].getBuffer();
    }

    @Override
    public final int getUbufferStride() {
        return this.image.getPlanes()[1].getRowStride();
    }

    @Override
    public final ByteBuffer getVBuffer() {
        return this.image.getPlanes()[2].getBuffer();
    }

    @Override
    public final int getVPixelStride() {
        return 0;
    }

    @Override
    public final int getVbufferStride() {
        return this.image.getPlanes()[2].getRowStride();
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
        return false;
    }

    @Override
    public final boolean isDistanceValid() {
        // getFocus always returns 0 for this holder, so its distance is never valid.
        return false;
    }

    @Override
    public final boolean isRaw() {
        return false;
    }

    @Override
    public final int orientation() {
        // Sensor orientation of the session's camera, read at call time.
        return this.camera.sensorOrientation;
    }

    @Override
    public final void sync() {
    }
}
