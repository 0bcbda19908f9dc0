package app.camera;

import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraMarkScanner;

/**
 * After the scanner asked for a still picture: kind 2 takes it (the backend hands it to the scanner's startCapture);
 * kinds 0 and 1, once a capture was processed or failed, let the preview go on.
 */
public final class CameraTask implements Runnable {
    public final int kind;
    public final CameraBackend camera;
    public final CameraMarkScanner scanner;

    public CameraTask(CameraBackend camera, CameraMarkScanner scanner) {
        this(scanner, camera, 0);
    }

    public CameraTask(CameraMarkScanner scanner, CameraBackend camera, int kind) {
        this.kind = kind;
        this.camera = camera;
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if (kind == 2) {
            if (camera instanceof CameraHolder) {
                ((CameraHolder) camera).takePicture();
            } else {
                ((Camera2Session) camera).capture();
            }
            return;
        }
        camera.release();
        scanner.setFrameInFlight(false);
    }
}
