/*
 * Runnable with two modes driven by a CameraHolder. Mode 0 touches JNIProccessor's lock and builds
 * a WeakReference to the holder. Any other mode copies the scanner's preview size onto the preview
 * view.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;
import app.scan.AbstractScanProcessor;
import java.lang.ref.WeakReference;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.JNIProccessor;

/**
 * Mode 0 touches JNIProccessor (its class initialization) and wraps the owner in a WeakReference.
 */
public final class CameraSizeTask implements Runnable {
    public final int mode;
    public final CameraHolder owner;

    public CameraSizeTask(CameraHolder autoFocusCamera, int mode) {
        this.mode = mode;
        this.owner = autoFocusCamera;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CameraHolder autoFocusCamera = this.owner;
                Intrinsics.checkNotNullParameter("this$0", autoFocusCamera);
                JNIProccessor.syncLock.getClass();
                new WeakReference<>(autoFocusCamera);
                return;
            default:
                CameraBackend cameraBackend2 = this.owner;
                // This branch requires the preview view, the scan processor and its previewSize
                // all to be set; each checkNotNull throws on the first one that is missing.
                // cameraState must be a CameraMarkScanner, or the cast fails.
                Intrinsics.checkNotNullParameter("this$0", cameraBackend2);
                CameraPreviewView cameraPreviewView = cameraBackend2.callback;
                Intrinsics.checkNotNull(cameraPreviewView);
                AbstractScanProcessor abstractScanProcessor = cameraBackend2.cameraState;
                Intrinsics.checkNotNull(abstractScanProcessor);
                Size2 size2 = ((CameraMarkScanner) abstractScanProcessor).previewSize;
                Intrinsics.checkNotNull(size2);
                int i = size2.height;
                AbstractScanProcessor abstractScanProcessor2 = cameraBackend2.cameraState;
                Intrinsics.checkNotNull(abstractScanProcessor2);
                Size2 size22 = ((CameraMarkScanner) abstractScanProcessor2).previewSize;
                Intrinsics.checkNotNull(size22);
                // The preview height goes in as the first argument and the width as the second. A
                // 1920x1080 preview becomes setSize(1080, 1920).
                cameraPreviewView.setSize(i, size22.width);
                return;
        }
    }
}
