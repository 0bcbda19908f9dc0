/*
 * Turns a decoded frame region into a CapturedFrame and passes it to the camera holder's scan
 * processor. RegionDecodeTask posts this task to the holder's uiHandler, so it runs on that
 * handler's thread. After the capture is started, it returns the holder's preview buffer to the
 * camera.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import app.concurrent.PendingResult;
import app.kotlin.internal.Intrinsics;
import app.scan.AbstractScanProcessor;
import p.niska.reflection.CommonCamera;

public final class DecodeTask implements Runnable {
    public final Bitmap bitmap;
    public final CommonCamera camera;
    public final boolean flag;
    public final CameraHolder owner;
    public final Size2 params;
    public final Rect rect;
    public final byte[] data;

    public DecodeTask(CameraHolder autoFocusCamera, CommonCamera commonCamera, Size2 size2, byte[] data, Bitmap bitmap, Rect rect, boolean flag) {
        this.owner = autoFocusCamera;
        this.camera = commonCamera;
        this.params = size2;
        this.data = data;
        this.bitmap = bitmap;
        this.rect = rect;
        this.flag = flag;
    }

    @Override
    public final void run() {
        CameraHolder autoFocusCamera = this.owner;
        Intrinsics.checkNotNullParameter("this$0", autoFocusCamera);
        CommonCamera commonCamera = this.camera;
        Intrinsics.checkNotNullParameter("$camera", commonCamera);
        Rect rect = this.rect;
        Intrinsics.checkNotNullParameter("$decodeRect", rect);
        // The owner holder goes into the frame as well, along with the mirrored flag from
        // RegionDecodeTask.
        CapturedFrame capturedFrame = new CapturedFrame(this.params, this.data, this.bitmap, rect, autoFocusCamera, this.flag);
        // The result is completed before it is handed on, so startCapture gets a value that is
        // ready at once.
        PendingResult pendingResult = new PendingResult();
        pendingResult.complete(capturedFrame);
        AbstractScanProcessor abstractScanProcessor = autoFocusCamera.cameraState;
        // cameraState must be set when this runs, or checkNotNull throws before any capture
        // starts.
        Intrinsics.checkNotNull(abstractScanProcessor);
        abstractScanProcessor.startCapture(pendingResult, autoFocusCamera);
        // The buffer is handed back only after startCapture has been called with this frame.
        commonCamera.addCallbackBuffer(autoFocusCamera.previewBuffer);
    }
}
