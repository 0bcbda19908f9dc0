/*
 * Kotlin-style zero-argument lambda that starts an autofocus on the holder's camera and reports
 * the outcome to a state listener. invoke() gives the camera an AutoFocusCallback built from the
 * same holder and listener. If the camera is missing or autoFocus throws, the listener is told
 * false at once.
 */
package app.camera;

import callbacks.Action;
import app.net.FocusResultListener;
import p.niska.reflection.CommonCamera;
import kotlin.jvm.internal.Lambda;
import app.kotlin.internal.Intrinsics;
import kotlin.Unit;

public final class AutoFocusTask extends Lambda implements Action {
    public final StateListener callback;
    public final CameraHolder camera;

    public AutoFocusTask(CameraHolder cameraHolder, FocusResultListener focusResultListener) {
        super(0);
        this.camera = cameraHolder;
        this.callback = focusResultListener;
    }

    @Override
    public final Object invoke() {
        StateListener stateListener = this.callback;
        CameraHolder cameraHolder = this.camera;
        try {
            CommonCamera commonCamera = cameraHolder.camera;
            // Throws when the holder has no camera, which lands in the catch and reports failure
            // instead of crashing the caller.
            Intrinsics.checkNotNull(commonCamera);
            commonCamera.autoFocus(new AutoFocusCallback(cameraHolder, stateListener));
        } catch (Throwable ignored) {
            stateListener.onStateChanged(cameraHolder, false);
        }
        return Unit.INSTANCE;
    }
}
