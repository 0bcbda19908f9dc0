/*
 * Runnable that decodes a region of a camera Image into a Bitmap and hands the outcome back
 * through the session's background Handler. It copies the first plane into a byte array and opens
 * a region decoder on it. If the decoded size matches the Image, it decodes decodeRect and wraps
 * everything in a YuvImageHolder; otherwise it closes the Image. In both cases a
 * PendingRequestRunnable posted to the background handler passes the result to the next waiter in
 * pendingResults.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;

import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import niska.sdk.internal.Camera2Session;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ImageDecodeTask implements Runnable {
   public final Image image;
   public final Camera2Session holder;
   public final ObjectRef decodeRect;
   public final double rotation;

   /**
    * Only the image, session, decode rectangle and rotation are kept; the other two parameters are
    * not stored.
    */
   public ImageDecodeTask(Image image, Camera2Session holder, ObjectRef decodeRect, double unused, double rotation, Size2 size) {
      this.image = image;
      this.holder = holder;
      this.decodeRect = decodeRect;
      this.rotation = rotation;
   }

   @Override
   public final void run() {
      Camera2Session holder = this.holder;
      Intrinsics.checkNotNullParameter("this$0", holder);
      ObjectRef decodeRect = this.decodeRect;
      Intrinsics.checkNotNullParameter("$decodeRect", decodeRect);
      // Priority is raised for the decode and restored on both branches before the hand-off,
      // including before the early returns.
      ThreadPriorityHelper.boostThreadPriority();
      Image image = this.image;
      ByteBuffer buffer = image.getPlanes()[0].getBuffer();
      int remaining = buffer.remaining();
      byte[] bytes = new byte[remaining];
      buffer.get(bytes);
      ObjectRef result = new ObjectRef();
      BitmapRegionDecoder decoder = null;

      try {
         decoder = BitmapRegionDecoder.newInstance(bytes, 0, remaining, true);
      } catch (IOException e) {
      }

      Intrinsics.checkNotNull(decoder);
      Handler handler;
      PendingRequestRunnable task;
      // Example: a 4000x3000 Image whose bytes decode to 4000x3000 gets a bitmap; if either
      // dimension differs, the Image is closed and no bitmap is made.
      if (decoder.getWidth() == image.getWidth() && decoder.getHeight() == image.getHeight()) {
         decoder.getWidth();
         decoder.getHeight();
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inSampleSize = 1;
         options.inJustDecodeBounds = false;
         options.inPreferQualityOverSpeed = false;
         options.inScaled = false;
         // decodeRect.element must already hold a Rect; inSampleSize 1 with no scaling keeps the
         // region at full resolution.
         Bitmap bitmap = decoder.decodeRegion((Rect)decodeRect.element, options);
         decoder.recycle();
         result.element = new YuvImageHolder(image, holder, bytes, this.rotation, buffer, bitmap, decodeRect, true);
         ThreadPriorityHelper.restoreThreadPriority();
         handler = holder.backgroundHandler;
         // With no background handler the result is never delivered.
         if (handler == null) {
            return;
         }

         task = new PendingRequestRunnable(holder, result, 1);
      } else {
         decoder.recycle();
         image.close();
         ThreadPriorityHelper.restoreThreadPriority();
         handler = holder.backgroundHandler;
         if (handler == null) {
            return;
         }

         // result.element was never set on this branch, so the waiter is completed with null.
         task = new PendingRequestRunnable(holder, result, 0);
      }

      handler.post(task);
   }
}
