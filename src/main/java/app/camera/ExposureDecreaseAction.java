/*
 * Lowers a camera's exposure compensation by one step, but only when both the camera's minimum and
 * the scanner's configured floor allow it. A shared flag is then set.
 */
package app.camera;

import callbacks.Transformer;
import kotlin.Unit;
import p.niska.reflection.CommonCamera;
import niska.sdk.internal.CameraMarkScanner;
import kotlin.jvm.internal.Ref.BooleanRef;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExposureDecreaseAction extends Lambda implements Transformer {
    public final CameraHolder controller;
    public final BooleanRef state;

    public ExposureDecreaseAction(CameraHolder cameraHolder, BooleanRef booleanRef) {
        super(1);
        this.controller = cameraHolder;
        this.state = booleanRef;
    }

    @Override
    public final Object transform(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        Intrinsics.checkNotNullParameter("it", parameters);
        // Two floors apply: the hardware minimum and the scanner settings' exposureCompensation.
        // For example, with current 0, minimum -3 and setting -2, the value becomes -1; with
        // setting 0 it stays at 0.
        if (parameters.getExposureCompensation() - 1 >= parameters.getMinExposureCompensation()) {
            Intrinsics.checkNotNull(this.controller.scanner);
            if (parameters.getExposureCompensation() - 1 >= ((CameraMarkScanner) this.controller.scanner).settings.exposureCompensation) {
                parameters.setExposureCompensation(parameters.getExposureCompensation() - 1);
            }
        }
        // The flag is set even when no step was taken, whereas ExposureIncreaseAction sets it only
        // on a change.
        this.state.element = true;
        return Unit.INSTANCE;
    }
}
