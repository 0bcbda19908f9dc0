/*
 * Runs the scanner's brightness measurement on a raw frame buffer and completes the given
 * PendingResult with the returned ExposureMetering. FrameProcessTask reads such a result with
 * get(), so the consumer of the result waits until this task has run.
 */
package app.camera;

import app.concurrent.PendingResult;
import app.kotlin.internal.Intrinsics;
import niska.sdk.internal.CameraMarkScanner;

public final class ArrayDecodeTask implements Runnable {
    public final int height;
    public final PendingResult listener;
    public final CameraMarkScanner owner;
    public final byte[] array;
    public final int width;

    public ArrayDecodeTask(PendingResult pendingResult, CameraMarkScanner cameraMarkScanner, byte[] array, int width, int height) {
        this.listener = pendingResult;
        this.owner = cameraMarkScanner;
        this.array = array;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        PendingResult pendingResult = this.listener;
        CameraMarkScanner cameraMarkScanner = this.owner;
        Intrinsics.checkNotNullParameter("this$0", cameraMarkScanner);
        byte[] bArr = this.array;
        Intrinsics.checkNotNullParameter("$array", bArr);
        // The width and height captured at construction are passed as given. A non-null listener
        // is required, because complete is called on it without a check.
        pendingResult.complete(cameraMarkScanner.computeBrightness(bArr, this.width, this.height));
    }
}
