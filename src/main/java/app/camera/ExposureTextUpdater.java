package app.camera;

import android.widget.TextView;

import java.util.Locale;

import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.ScanController;

/** Shows the metered exposure (ISO, exposure time, EV) in the guide's status text, on the UI thread. */
public final class ExposureTextUpdater implements Runnable {
    public final CameraMarkScanner scanner;
    public final int iso;
    public final float exposure;
    public final float ev;

    public ExposureTextUpdater(CameraMarkScanner scanner, int iso, float exposure, float ev) {
        this.scanner = scanner;
        this.iso = iso;
        this.exposure = exposure;
        this.ev = ev;
    }

    @Override
    public void run() {
        if (scanner.scanListener instanceof ScanController) {
            TextView text = ((ScanController) scanner.scanListener).owner.statusText;
            if (text != null) {
                text.setText(String.format(Locale.US, "ISO %d  %.4f s  EV %.2f", iso, exposure, ev));
            }
        }
    }
}
