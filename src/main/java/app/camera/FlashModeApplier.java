/*
 * Parameters transformer that applies the scanner's configured torch mode. It does so only when
 * the session has focus enabled and the camera lists that mode as supported; otherwise the
 * parameters are left as they are.
 */
package app.camera;

import java.util.List;

import kotlin.Unit;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import callbacks.Transformer;
import p.niska.reflection.CommonCamera;
import niska.sdk.internal.CameraMarkScanner;
import app.scan.AbstractScanProcessor;

public final class FlashModeApplier extends Lambda implements Transformer {
    public final CameraHolder session;

    public FlashModeApplier(CameraHolder session) {
        super(1);
        this.session = session;
    }

    @Override
    public Object transform(Object obj) {
        CommonCamera.Parameters p = (CommonCamera.Parameters) obj;
        Intrinsics.checkNotNullParameter("p", p);
        List<String> modes = p.getSupportedFlashModes();
        // A null supported-modes list skips the change.
        if (session.focusEnabled && modes != null) {
            AbstractScanProcessor scanProcessor = session.scanProcessor;
            Intrinsics.checkNotNull(scanProcessor);
            // scanProcessor must be a CameraMarkScanner for these casts to hold.
            String flashMode = ((CameraMarkScanner) scanProcessor).settings.getTorchMode();
            if (modes.contains(flashMode)) {
                AbstractScanProcessor sp2 = session.scanProcessor;
                Intrinsics.checkNotNull(sp2);
                p.setFlashMode(((CameraMarkScanner) sp2).settings.getTorchMode());
            }
        }
        // Unit is returned; the only effect is the change made to p.
        return Unit.INSTANCE;
    }
}
