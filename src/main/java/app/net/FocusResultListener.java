package app.net;

import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.CameraBackend;
import app.camera.StateListener;
import niska.sdk.internal.CameraMarkScanner;

/**
 * The end of one focus: the first answer, from the camera or from the scanner's timeout, marks the backend focused
 * or not and hands on to the scanner; a later answer for the same focus is dropped.
 */
public final class FocusResultListener implements StateListener {
    public final CameraMarkScanner scanner;
    private final AtomicBoolean answered = new AtomicBoolean();

    public FocusResultListener(CameraMarkScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onStateChanged(CameraBackend backend, boolean focused) {
        if (answered.compareAndSet(false, true)) {
            backend.ready = focused;
            scanner.onStateChanged(backend, focused);
        }
    }
}
