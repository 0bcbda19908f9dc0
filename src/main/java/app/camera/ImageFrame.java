/*
 * Presents a camera frame through the ImageHolder interface for two kinds of source: a byte array
 * owned by a CameraHolder (kinds 0 to 2) or an Android Image from a Camera2Session (any other
 * kind). Every accessor switches on kind and casts owner and data to match, so a mismatched pair
 * fails with ClassCastException. Byte-array frames expose one buffer, zero strides and null chroma
 * buffers, while Image frames expose planes 0, 1 and 2. Size and orientation come from the owning
 * session and its CameraMarkScanner, not from the data.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import app.kotlin.internal.Intrinsics;
import p.niska.reflection.CommonCamera;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.ImageHolder;
import app.scan.AbstractScanProcessor;

public final class ImageFrame implements ImageHolder {
    public final CameraBackend owner;
    public final Object data;
    // 0..2: byte[] frame of a CameraHolder; any other value: Image of a Camera2Session
    public final int kind;

    /**
     * kind must agree with the types of owner and data as the field comment lists them.
     */
    public ImageFrame(CameraBackend owner, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void close() {
        switch (kind) {
            case 0:
            case 1:
                // Kinds 0 and 1 release nothing.
                break;
            case 2:
                CameraHolder holder = (CameraHolder) owner;
                // A kind 2 buffer is handed back to the camera through addCallbackBuffer only
                // while the holder is open and has a camera; otherwise nothing happens.
                if (!holder.closed) {
                    CommonCamera camera = holder.camera;
                    if (camera != null) {
                        camera.addCallbackBuffer((byte[]) this.data);
                        return;
                    }
                    return;
                }
                break;
            default:
                ((Image) this.data).close();
                break;
        }
    }

    @Override
    public Bitmap getBitmap() {
        // None of the bitmap, DNG, JPEG or raw data is carried, so these accessors return null, 0
        // or false.
        return null;
    }

    @Override
    public int getBlackLevel() {
        return 0;
    }

    @Override
    public ByteBuffer getBuffer() {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                // Wraps without copying, so the buffer shares the frame's array.
                return ByteBuffer.wrap((byte[]) this.data);
            default:
                return ((Image) this.data).getPlanes()[0].getBuffer();
        }
    }

    @Override
    public int getBufferStride() {
        switch (kind) {
            case 0:
            case 1:
                // Kinds 0 and 1 report no stride.
                return 0;
            case 2: {
                AbstractScanProcessor scanProcessor = ((CameraHolder) owner).scanProcessor;
                Intrinsics.checkNotNull(scanProcessor);
                Size2 previewSize = ((CameraMarkScanner) scanProcessor).previewSize;
                Intrinsics.checkNotNull(previewSize);
                // Rounds the preview width up to a multiple of 16. A width of 1000 gives
                // ceil(62.5)=63, so 1008, while 1920 stays 1920.
                return ((int) Math.ceil(previewSize.width / 16.0)) * 16;
            }
            default:
                // Row stride of plane 0 as the Image reports it, which can exceed the width.
                return ((Image) this.data).getPlanes()[0].getRowStride();
        }
    }

    @Override
    public DngCreator getDngCreator() {
        return null;
    }

    @Override
    public Image getDngImage() {
        return null;
    }

    @Override
    public double getFocus() {
        return 0.0;
    }

    @Override
    public int getHeight() {
        // Derived from getSize, so it follows the same source for each kind.
        return getSize().height;
    }

    @Override
    public Image getImage() {
        switch (kind) {
            case 0:
            case 2:
            case 1:
                return null;
            default:
                // Only Image frames return their Image; byte-array frames return null.
                return (Image) this.data;
        }
    }

    @Override
    public Rect getJpegDecodeRegion() {
        return null;
    }

    @Override
    public int getRawType() {
        return 0;
    }

    @Override
    public Size2 getSize() {
        switch (kind) {
            case 0:
            case 1:
                AbstractScanProcessor scanProcessor = ((CameraHolder) owner).scanProcessor;
                Intrinsics.checkNotNull(scanProcessor);
                // Kinds 0 and 1 use the scanner's capture size, and kind 2 uses its preview size.
                Size2 captureSize = ((CameraMarkScanner) scanProcessor).captureSize;
                Intrinsics.checkNotNull(captureSize);
                return captureSize;
            case 2:
                AbstractScanProcessor scanProcessor2 = ((CameraHolder) owner).scanProcessor;
                Intrinsics.checkNotNull(scanProcessor2);
                Size2 previewSize2 = ((CameraMarkScanner) scanProcessor2).previewSize;
                Intrinsics.checkNotNull(previewSize2);
                return previewSize2;
            default:
                // Image frames take the preview size from the Camera2Session's scanner, which must
                // be a CameraMarkScanner with previewSize set.
                AbstractScanProcessor scanProcessor3 = ((Camera2Session) owner).scanProcessor;
                Intrinsics.checkNotNull(scanProcessor3);
                Size2 previewSize3 = ((CameraMarkScanner) scanProcessor3).previewSize;
                Intrinsics.checkNotNull(previewSize3);
                return previewSize3;
        }
    }

    @Override
    public byte[] getSrc() {
        return null;
    }

    @Override
    public int getUPixelStride() {
        switch (kind) {
            case 0:
            case 2:
            case 1:
                return 0;
            default:
                // Plane 1 feeds every U getter and plane 2 every V getter.
                return ((Image) this.data).getPlanes()[1].getPixelStride();
        }
    }

    @Override
    public ByteBuffer getUVBuffer() {
        switch (kind) {
            case 0:
            case 2:
            case 1:
                return null;
            default:
                return ((Image) this.data).getPlanes()[1].getBuffer();
        }
    }

    @Override
    public int getUbufferStride() {
        switch (kind) {
            case 0:
            case 2:
            case 1:
                return 0;
            default:
                return ((Image) this.data).getPlanes()[1].getRowStride();
        }
    }

    @Override
    public ByteBuffer getVBuffer() {
        switch (kind) {
            case 0:
            case 2:
            case 1:
                return null;
            default:
                return ((Image) this.data).getPlanes()[2].getBuffer();
        }
    }

    @Override
    public int getVPixelStride() {
        switch (kind) {
            case 0:
            case 2:
            case 1:
                return 0;
            default:
                return ((Image) this.data).getPlanes()[2].getPixelStride();
        }
    }

    @Override
    public int getVbufferStride() {
        switch (kind) {
            case 0:
            case 2:
            case 1:
                return 0;
            default:
                return ((Image) this.data).getPlanes()[2].getRowStride();
        }
    }

    @Override
    public int getWhiteLevel() {
        return 0;
    }

    @Override
    public int getWidth() {
        return getSize().width;
    }

    @Override
    public int getYPixelStride() {
        switch (kind) {
            case 0:
            case 2:
            case 1:
                return 0;
            default:
                return ((Image) this.data).getPlanes()[0].getPixelStride();
        }
    }

    @Override
    public boolean hasBitmap() {
        return false;
    }

    @Override
    public boolean hasJPEG() {
        return false;
    }

    @Override
    public boolean isDistanceValid() {
        return true;
    }

    @Override
    public boolean isRaw() {
        return false;
    }

    @Override
    public int orientation() {
        switch (kind) {
            case 0:
            case 2:
            case 1:
                // Orientation is the owning session's sensor orientation, not a value stored with
                // the frame.
                return ((CameraHolder) owner).sensorOrientation;
            default:
                return ((Camera2Session) owner).sensorOrientation;
        }
    }

    @Override
    public void sync() {
        // Every kind returns at once, so there is nothing to sync.
        switch (kind) {
            case 2:
            case 1:
            default:
                return;
        }
    }
}
