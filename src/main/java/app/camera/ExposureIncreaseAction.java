/*
 * Raises a camera's exposure compensation by one step unless that would pass the reported maximum.
 * The shared flag is marked only when the value changed.
 */
package app.camera;

import callbacks.Transformer;
import kotlin.Unit;
import p.niska.reflection.CommonCamera;
import kotlin.jvm.internal.Ref.BooleanRef;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExposureIncreaseAction extends Lambda implements Transformer {
    public final BooleanRef state;

    public ExposureIncreaseAction(BooleanRef booleanRef) {
        super(1);
        this.state = booleanRef;
    }

    @Override
    public final Object transform(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        Intrinsics.checkNotNullParameter("it", parameters);
        // For example, at current 2 with maximum 2, 3 exceeds 2, so nothing changes and the flag
        // keeps its earlier value.
        if (parameters.getExposureCompensation() + 1 <= parameters.getMaxExposureCompensation()) {
            parameters.setExposureCompensation(parameters.getExposureCompensation() + 1);
            this.state.element = true;
        }
        return Unit.INSTANCE;
    }
}
