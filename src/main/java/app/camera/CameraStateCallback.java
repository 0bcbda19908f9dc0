/*
 * Reacts to camera2 device state changes for a Camera2Session. A disconnect or an error is passed
 * to the session's scanner through reportError. An opened device is closed at once, or else stored
 * on the session and handed to a BackgroundTask. The opened path reads the session's closing flag,
 * preview and handler, so those must be set before the device opens.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

import app.net.BackgroundTask;
import niska.sdk.internal.Camera2Session;
import app.scan.AbstractScanProcessor;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final Camera2Session controller;
    public final Handler handler;

    public CameraStateCallback(final Camera2Session controller, final Handler handler) {
        this.controller = controller;
        this.handler = handler;
    }

    /**
     * A disconnected device is closed and reported as an error.
     */
    @Override
    public final void onDisconnected(final CameraDevice cameraDevice) {
        Intrinsics.checkNotNullParameter("camera", cameraDevice);
        cameraDevice.close();
        this.controller.scanner.reportError(new Exception("Camera on onDisconnected"));
    }

    /**
     * Unlike onDisconnected, this leaves the device open and only reports the error, with the
     * camera2 error code appended to the message.
     */
    @Override
    public final void onError(final CameraDevice cameraDevice, final int i) {
        Intrinsics.checkNotNullParameter("camera", cameraDevice);
        final AbstractScanProcessor scanner = this.controller.scanner;
        Intrinsics.checkNotNull(scanner);
        scanner.reportError(new Exception("Camera on onError " + i));
    }

    @Override
    public final void onOpened(final CameraDevice cameraDevice) {
        Intrinsics.checkNotNullParameter("camera", cameraDevice);
        final Camera2Session controller = this.controller;
        // A session that is already closing, or that has no preview, closes the new device instead
        // of keeping it, and nothing is posted.
        if (controller.closing) {
            cameraDevice.close();
            return;
        }
        final AbstractScanProcessor scanner = controller.scanner;
        if (controller.preview == null) {
            cameraDevice.close();
            return;
        }
        final Handler mainHandler = controller.handler;
        Intrinsics.checkNotNull(mainHandler);
        // DelayedAction in mode 1 is posted on the session handler, so it runs later on that
        // handler's thread and not inside this callback.
        mainHandler.post(new DelayedAction(controller, 1));
        controller.cameraDevice = cameraDevice;
        cameraDevice.getClass().toString();
        final CameraPreviewView preview = controller.preview;
        final Handler currentHandler = controller.handler;
        if (currentHandler != null) {
            // This callback's own handler goes to the BackgroundTask together with the device. The
            // task is posted only if the session handler is still non-null.
            currentHandler.post(new BackgroundTask(controller, cameraDevice, this.handler, 5));
        }
    }
}
