/*
 * Runnable posted to a handler that performs one of two deferred actions on a Camera2Session,
 * chosen by kind. Kind 0 tells the session's modeChangeListener, if one is set, that its state
 * changed, passing true; ExposureCaptureCallback posts this kind when autofocus settles. Every
 * other kind resizes the preview callback view from the scanner's preview size.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import app.scan.AbstractScanProcessor;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraMarkScanner;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final Camera2Session owner;

    public DelayedAction(Camera2Session camera2Session, int kind) {
        this.kind = kind;
        this.owner = camera2Session;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Camera2Session camera2Session = this.owner;
                Intrinsics.checkNotNullParameter("this$0", camera2Session);
                StateListener modeChangeListener = camera2Session.modeChangeListener;
                if (modeChangeListener != null) {
                    modeChangeListener.onStateChanged(camera2Session, true);
                }
                return;
            }
            default: {
                CameraBackend cameraBackend = this.owner;
                Intrinsics.checkNotNullParameter("this$0", cameraBackend);
                CameraPreviewView cameraPreviewView = cameraBackend.callback;
                Intrinsics.checkNotNull(cameraPreviewView);
                AbstractScanProcessor abstractScanProcessor = cameraBackend.cameraState;
                Intrinsics.checkNotNull(abstractScanProcessor);
                Size2 size2 = ((CameraMarkScanner) abstractScanProcessor).previewSize;
                Intrinsics.checkNotNull(size2);
                int i = size2.height;
                AbstractScanProcessor abstractScanProcessor2 = cameraBackend.cameraState;
                Intrinsics.checkNotNull(abstractScanProcessor2);
                Size2 size22 = ((CameraMarkScanner) abstractScanProcessor2).previewSize;
                Intrinsics.checkNotNull(size22);
                // Height is passed first and width second, so a 1920x1080 preview size calls
                // setSize(1080, 1920). The non-null checks throw if the callback, the scan
                // processor or its preview size is missing when this runs, and the cast throws if
                // cameraState is not a CameraMarkScanner.
                cameraPreviewView.setSize(i, size22.width);
                return;
            }
        }
    }
}
