/*
 * Runs the scanner's preview processing for one frame and posts the outcome back on the scanner's
 * worker handler. It first gets an ExposureMetering, either already computed in the given
 * PendingResult or computed here from the raw bytes. From that metering it may set an exposure
 * flag, then asks processPreview for a ModeAction. A BackgroundTask in mode 7 forwards that
 * action. If anything throws, a BackgroundTask in mode 8 is posted with the alternate frame
 * instead.
 */
package app.camera;

import android.os.Handler;
import app.concurrent.PendingResult;
import app.kotlin.internal.Intrinsics;
import app.net.BackgroundTask;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.ImageHolder;

public final class FrameProcessTask implements Runnable {
    public final byte[] data;
    public final ImageHolder frame;
    public final ImageHolder frameAlt;
    public final CameraBackend callback;
    /**
     * When true, suppresses the exposure flag for frames measured as Negative.
     */
    public final boolean flipped;
    public final PendingResult listener;
    /**
     * When true, suppresses the exposure flag for frames measured as Positive.
     */
    public final boolean inverted;
    public final CameraMarkScanner owner;

    public FrameProcessTask(PendingResult pendingResult, CameraMarkScanner cameraMarkScanner, byte[] data, ImageHolder imageHolder, boolean flipped, boolean inverted, ImageHolder imageHolder2, CameraBackend cameraBackend) {
        this.listener = pendingResult;
        this.owner = cameraMarkScanner;
        this.data = data;
        this.frame = imageHolder;
        this.flipped = flipped;
        this.inverted = inverted;
        this.frameAlt = imageHolder2;
        this.callback = cameraBackend;
    }

    @Override
    public final void run() {
        ExposureMetering exposureMetering;
        PendingResult pendingResult = this.listener;
        byte[] bArr = this.data;
        CameraMarkScanner cameraMarkScanner = this.owner;
        Intrinsics.checkNotNullParameter("this$0", cameraMarkScanner);
        // The handler is read before the try block, so both the success path and the failure path
        // post to the same handler.
        Handler handler = cameraMarkScanner.workerHandler;
        ImageHolder imageHolder = this.frame;
        Intrinsics.checkNotNullParameter("$data", imageHolder);
        ImageHolder imageHolder2 = this.frameAlt;
        Intrinsics.checkNotNullParameter("$fdata", imageHolder2);
        CameraBackend cameraBackend = this.callback;
        Intrinsics.checkNotNullParameter("$camera", cameraBackend);
        try {
            // With no pending result, data must be non-null. Brightness is then computed here, on
            // this thread, using the frame's orientation() and buffer stride as the two size
            // arguments.
            if (pendingResult == null) {
                Intrinsics.checkNotNull(bArr);
                exposureMetering = cameraMarkScanner.computeBrightness(bArr, imageHolder.orientation(), imageHolder.getBufferStride());
            } else {
                // get() can block until something such as ArrayDecodeTask completes the result. An
                // exception it throws goes to the catch block below.
                exposureMetering = (ExposureMetering) pendingResult.get();
            }
            // The flag stays false when metering was computed inline, because only the
            // PendingResult path checks it.
            boolean z = false;
            // Flag frames that are too bright or too dark, unless the matching option is set
            if (pendingResult != null) {
                ExposureDirection exposureDirection = exposureMetering.direction;
                ExposureDirection exposureDirection2 = ExposureDirection.Negative;
                int i = exposureMetering.average;
                // Example: Negative direction, average 230, not flipped sets the flag. The same
                // frame with average 200 does not.
                if (exposureDirection == exposureDirection2 && !this.flipped && i >= 210) {
                    z = true;
                } else if (exposureMetering.direction != ExposureDirection.Positive || this.inverted || i > 170) {
                    z = false;
                } else {
                    z = true;
                }
            }
            int i2 = exposureMetering.average;
            // The flag computed above is the only exposure input processPreview receives; the
            // metering object is not passed on.
            ModeAction modeAction = cameraMarkScanner.processPreview(imageHolder2, z);
            modeAction.toString();
            handler.post(new BackgroundTask(cameraBackend, cameraMarkScanner, modeAction, 7));
        } catch (Throwable th) {
            th.toString();
            th.getLocalizedMessage();
            // Any Throwable, including errors from processPreview, gets a mode 8 task with the
            // alternate frame in place of a mode action.
            handler.post(new BackgroundTask(cameraBackend, imageHolder2, cameraMarkScanner, 8));
        }
    }
}
