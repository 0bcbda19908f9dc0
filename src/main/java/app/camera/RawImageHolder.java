/*
 * Adapts one RAW camera Image from a Camera2Session to the ImageHolder interface. Pixel data comes
 * from plane 0, and the Image is exposed only through getDngImage; getImage, getBitmap, getSrc and
 * the chroma buffers return null. Consumers can tell this holder apart through isRaw and hasJPEG.
 * Size, white level and orientation are read from the session on each call, and the decode region
 * from a shared reference that other code may update after construction.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import app.scan.AbstractScanProcessor;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.ImageHolder;

public final class RawImageHolder implements ImageHolder {
    public final int colorFilter;
    public final Camera2Session camera;
    public final Image image;
    public final kotlin.jvm.internal.Ref.ObjectRef info;

    public RawImageHolder(Camera2Session camera2Session, Image image, kotlin.jvm.internal.Ref.ObjectRef info) {
        this.camera = camera2Session;
        this.image = image;
        this.info = info;
        CameraCharacteristics cameraCharacteristics = camera2Session.cameraCharacteristics;
        Intrinsics.checkNotNull(cameraCharacteristics);
        Integer num = (Integer) cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
        // Read once per holder. A sensor that reports no color filter arrangement gets 0, which in
        // Camera2 is the RGGB constant.
        this.colorFilter = num != null ? num.intValue() : 0;
    }

    @Override
    public final void close() {
        // The holder owns the Image. Closing it releases the buffer returned by getBuffer, so
        // pixel data must not be read after close.
        this.image.close();
    }

    @Override
    public final android.graphics.Bitmap getBitmap() {
        return null;
    }

    @Override
    public final int getBlackLevel() {
        // A fixed black level, not the level the sensor reports.
        return 64;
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
        return this.image;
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
        // Reads element on each call, so it returns whatever the shared reference holds at that
        // moment.
        return (Rect) this.info.element;
    }

    @Override
    public final int getRawType() {
        return this.colorFilter;
    }

    @Override
    public final Size2 getSize() {
        AbstractScanProcessor p = this.camera.cameraState;
        Intrinsics.checkNotNull(p);
        // Uses the scanner's capture size rather than the Image's own size. Throws if cameraState
        // is unset, is not a CameraMarkScanner, or has no capture size.
        Size2 s = ((CameraMarkScanner)p).captureSize;
        Intrinsics.checkNotNull(s);

        return s;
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
        CameraCharacteristics characteristics = this.camera.cameraCharacteristics;
        Intrinsics.checkNotNull(characteristics);

        Object whiteLvl = characteristics.get(CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL);
        // Throws when the sensor reports no white level.
        Intrinsics.checkNotNull(whiteLvl);

        return ((Number)whiteLvl).intValue();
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
        return true;
    }

    @Override
    public final boolean isRaw() {
        return true;
    }

    @Override
    public final int orientation() {
        return this.camera.sensorOrientation;
    }

    @Override
    public final void sync() {
    }
}
