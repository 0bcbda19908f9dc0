/*
 * Cuts a square region out of an encoded camera frame on a background thread, with the thread's
 * priority raised for the work. The decoded Bitmap and its region Rect are then posted as a
 * DecodeTask to the holder's uiHandler, which starts the capture and returns the preview buffer.
 * The rotation value is used as a pixel offset into the frame. The square's side is the frame
 * height.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;
import app.kotlin.internal.Intrinsics;
import java.io.IOException;
import p.niska.reflection.CommonCamera;

public final class RegionDecodeTask implements Runnable {
    public final byte[] data;
    public final CommonCamera camera;
    public final boolean mirrored;
    public final CameraHolder owner;
    public final int rotation;
    public final Size2 size;

    public RegionDecodeTask(CameraHolder autoFocusCamera, int rotation, Size2 size2, byte[] data, CommonCamera commonCamera, boolean mirrored) {
        this.owner = autoFocusCamera;
        this.rotation = rotation;
        this.size = size2;
        this.data = data;
        this.camera = commonCamera;
        this.mirrored = mirrored;
    }

    @Override
    public final void run() {
        Rect rect;
        BitmapRegionDecoder bitmapRegionDecoder;
        CameraHolder autoFocusCamera = this.owner;
        Intrinsics.checkNotNullParameter("this$0", autoFocusCamera);
        CommonCamera commonCamera2 = this.camera;
        Intrinsics.checkNotNullParameter("$camera", commonCamera2);
        // Every exit should pair with restoreThreadPriority below, because the boost applies to
        // the shared worker thread.
        ThreadPriorityHelper.boostThreadPriority();
        int i3 = this.rotation;
        // Square region of the frame, measured from the side matching the sensor orientation
        if (autoFocusCamera.sensorOrientation == 90) {
            int i4 = this.size.height;
            // Example: width 1920, height 1080, offset 100 gives Rect(100, 0, 1180, 1080).
            rect = new Rect(i3, 0, i3 + i4, i4);
        } else {
            // Here the square is measured from the right edge. With the same numbers, right is
            // 1820 and left is 740, giving Rect(740, 0, 1820, 1080).
            int i5 = this.size.width - i3;
            int i6 = this.size.height;
            rect = new Rect(i5 - i6, 0, i5, i6);
        }
        byte[] bArr = this.data;
        try {
            // The shareable flag is true, so the decoder may keep referring to data instead of
            // copying it; data is not changed afterwards.
            bitmapRegionDecoder = BitmapRegionDecoder.newInstance(bArr, 0, bArr.length, true);
        } catch (IOException unused) {
            // If data is not a format BitmapRegionDecoder can read, the decoder stays null and the
            // checkNotNull below throws.
            bitmapRegionDecoder = null;
        }
        // Full resolution, no density scaling: the bitmap's pixels map one to one onto the Rect,
        // which DecodeTask receives along with it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inPreferQualityOverSpeed = false;
        options.inScaled = false;
        Intrinsics.checkNotNull(bitmapRegionDecoder);
        Bitmap decodeRegion = bitmapRegionDecoder.decodeRegion(rect, options);
        // The decoder is released right after its single use; the returned Bitmap does not depend
        // on it.
        bitmapRegionDecoder.recycle();
        Handler handler = autoFocusCamera.uiHandler;
        // Without a uiHandler the decoded bitmap is dropped and DecodeTask does not run, so the
        // preview buffer is not handed back either.
        if (handler != null) {
            handler.post(new DecodeTask(autoFocusCamera, commonCamera2, this.size, this.data, decodeRegion, rect, this.mirrored));
        }
        // Priority is restored whether or not a DecodeTask was posted.
        ThreadPriorityHelper.restoreThreadPriority();
    }
}
