/*
 * Transformer that re-runs CameraCalibrationBase.showStatus with one fresh input and the owner's
 * latest value for the other. Kind 0 receives a PreviewController and pairs it with enabledData's
 * current value. Kind 1 receives a Boolean and pairs it with statusData's current value. In both
 * cases the owner, the MediatorLiveData in argument, the controller and the flag go to showStatus.
 */
package app.camera;

import callbacks.Transformer;
import kotlin.Unit;
import androidx.lifecycle.MediatorLiveData;
import java.io.IOException;
import niska.sdk.internal.CameraCalibrationBase;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandlerAction extends Lambda implements Transformer {

    public final int kind;
    /**
     * For kinds 0 and 1, owner must be a CameraCalibrationBase and argument a MediatorLiveData;
     * the casts in transform assume this.
     */
    public final Object owner;
    public final Object argument;

    public ErrorHandlerAction(int kind, Object owner, Object argument) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object transform(Object obj) {
        switch (this.kind) {
            case 0:
                PreviewController previewOverlay = (PreviewController) obj;
                Intrinsics.checkNotNull(previewOverlay);
                // The other input is read at call time and must already hold a value, since it is
                // checked and then unboxed.
                Object enabled = ((CameraCalibrationBase) this.owner).enabledData.getValue();
                Intrinsics.checkNotNull(enabled);
                CameraCalibrationBase.showStatus((CameraCalibrationBase) this.owner, (MediatorLiveData) this.argument, previewOverlay, ((Boolean) enabled).booleanValue());
                return Unit.INSTANCE;
            case 1:
                Boolean bool = (Boolean) obj;
                Object status = ((CameraCalibrationBase) this.owner).statusData.getValue();
                Intrinsics.checkNotNull(status);
                Intrinsics.checkNotNull(bool);
                CameraCalibrationBase.showStatus((CameraCalibrationBase) this.owner, (MediatorLiveData) this.argument, (PreviewController) status, bool.booleanValue());
                return Unit.INSTANCE;
            // Other kinds do nothing and just return Unit.
            default:
                return Unit.INSTANCE;
        }
    }
}
