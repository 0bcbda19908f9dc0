/*
 * Adapts a ScanFragment to CameraCalibrationBase by returning the static ScanFragment.session as
 * host, so that session must already be set. owner.getClass() throws if owner is null.
 */
package app.activation;

import app.kotlin.internal.Intrinsics;
import app.net.ScanController;
import niska.sdk.internal.CameraCalibrationBase;

public final class ProcessorOwnerBridge extends CameraCalibrationBase {
    public final ScanFragment owner;

    public ProcessorOwnerBridge(ScanFragment scanFragment) {
        super();
        this.owner = scanFragment;
    }

    @Override
    public final ScanController getHost() {
        this.owner.getClass();
        ScanController session = ScanFragment.session;
        Intrinsics.checkNotNull(session);
        return session;
    }
}
