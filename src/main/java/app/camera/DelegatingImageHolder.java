/*
 * Wraps another ImageHolder and forwards almost every call to it; only getDngCreator and
 * isDistanceValid return values fixed when the wrapper is built. Buffers, sizes, strides, images
 * and bitmaps all come straight from the delegate. The wrapper holds no image data of its own.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import kotlin.jvm.internal.Ref.BooleanRef;
import niska.sdk.internal.ImageHolder;

import java.nio.ByteBuffer;

public final class DelegatingImageHolder implements ImageHolder {
   public final ImageHolder delegate;
   /**
    * Copied from the BooleanRef at construction, so later writes to that ref are not seen: a ref
    * that is false when wrapped and set true afterwards still reports false here.
    */
   public final boolean distanceValid;
   /**
    * Used in place of the delegate's own DNG creator; the delegate's getDngCreator is never
    * consulted.
    */
   public final DngCreator dngCreator;

   public DelegatingImageHolder(ImageHolder delegate, BooleanRef distanceValid, DngCreator dngCreator) {
      this.delegate = delegate;
      this.distanceValid = distanceValid.element;
      this.dngCreator = dngCreator;
   }

   /**
    * Lifecycle calls go to the delegate: closing or syncing the wrapper closes or syncs the
    * underlying holder.
    */
   public final void close() {
      this.delegate.close();
   }

   public final Bitmap getBitmap() {
      return this.delegate.getBitmap();
   }

   public final int getBlackLevel() {
      return this.delegate.getBlackLevel();
   }

   public final ByteBuffer getBuffer() {
      return this.delegate.getBuffer();
   }

   public final int getBufferStride() {
      return this.delegate.getBufferStride();
   }

   /**
    * Returns the creator given to the constructor, not the delegate's.
    */
   public final DngCreator getDngCreator() {
      return this.dngCreator;
   }

   public final Image getDngImage() {
      return this.delegate.getDngImage();
   }

   public final double getFocus() {
      return this.delegate.getFocus();
   }

   public final int getHeight() {
      return this.delegate.getHeight();
   }

   public final Image getImage() {
      return this.delegate.getImage();
   }

   public final Rect getJpegDecodeRegion() {
      return this.delegate.getJpegDecodeRegion();
   }

   public final int getRawType() {
      return this.delegate.getRawType();
   }

   public final Size2 getSize() {
      return this.delegate.getSize();
   }

   public final byte[] getSrc() {
      return this.delegate.getSrc();
   }

   public final int getUPixelStride() {
      return this.delegate.getUPixelStride();
   }

   public final ByteBuffer getUVBuffer() {
      return this.delegate.getUVBuffer();
   }

   public final int getUbufferStride() {
      return this.delegate.getUbufferStride();
   }

   public final ByteBuffer getVBuffer() {
      return this.delegate.getVBuffer();
   }

   public final int getVPixelStride() {
      return this.delegate.getVPixelStride();
   }

   public final int getVbufferStride() {
      return this.delegate.getVbufferStride();
   }

   public final int getWhiteLevel() {
      return this.delegate.getWhiteLevel();
   }

   public final int getWidth() {
      return this.delegate.getWidth();
   }

   public final int getYPixelStride() {
      return this.delegate.getYPixelStride();
   }

   public final boolean hasBitmap() {
      return this.delegate.hasBitmap();
   }

   public final boolean hasJPEG() {
      return this.delegate.hasJPEG();
   }

   /**
    * Answers from the snapshot taken at construction rather than asking the delegate.
    */
   public final boolean isDistanceValid() {
      return this.distanceValid;
   }

   public final boolean isRaw() {
      return this.delegate.isRaw();
   }

   public final int orientation() {
      return this.delegate.orientation();
   }

   public final void sync() {
      this.delegate.sync();
   }
}
