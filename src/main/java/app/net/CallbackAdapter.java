package app.net;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

import app.collect.BooleanFlag;

import app.camera.CameraBackend;
import app.camera.StateListener;
import niska.sdk.internal.CameraMarkScanner;

/**
 * The end of one focus: the first answer, from the camera or from the scanner's timeout, marks the backend focused
 * or not and hands on to the scanner; a later answer for the same focus is dropped.
 */
public final class CallbackAdapter implements StateListener {
    public final CameraMarkScanner scanner;
    /** The same name also makes the measurement flags read from one configuration URI. */
    private final Uri flagSource;
    private final AtomicBoolean answered = new AtomicBoolean();

    public CallbackAdapter(CameraMarkScanner scanner) {
        this.scanner = scanner;
        this.flagSource = null;
    }

    public CallbackAdapter(Uri flagSource, boolean unused, boolean unused2) {
        this.scanner = null;
        this.flagSource = flagSource;
    }

    public BooleanFlag createBooleanParam(String name, boolean defaultValue) {
        return new BooleanFlag(flagSource, name, defaultValue);
    }

    @Override
    public void onStateChanged(CameraBackend backend, boolean focused) {
        if (answered.compareAndSet(false, true)) {
            backend.ready = focused;
            scanner.onStateChanged(backend, focused);
        }
    }
}
