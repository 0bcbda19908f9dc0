/*
 * Declares the contract for a captured image as callers see it: its size and orientation, its
 * pixel data as one buffer or as separate per-plane buffers with pixel and row strides, a Bitmap
 * or JPEG source, raw black and white levels with DNG objects, and close and sync calls.
 */
package niska.sdk.internal;

import app.camera.Size2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

public interface ImageHolder {
    void close();

    Bitmap getBitmap();

    int getBlackLevel();

    ByteBuffer getBuffer();

    int getBufferStride();

    DngCreator getDngCreator();

    Image getDngImage();

    double getFocus();

    int getHeight();

    Image getImage();

    Rect getJpegDecodeRegion();

    int getRawType();

    Size2 getSize();

    byte[] getSrc();

    int getUPixelStride();

    ByteBuffer getUVBuffer();

    int getUbufferStride();

    ByteBuffer getVBuffer();

    int getVPixelStride();

    int getVbufferStride();

    int getWhiteLevel();

    int getWidth();

    int getYPixelStride();

    boolean hasBitmap();

    boolean hasJPEG();

    boolean isDistanceValid();

    boolean isRaw();

    int orientation();

    void sync();
}
