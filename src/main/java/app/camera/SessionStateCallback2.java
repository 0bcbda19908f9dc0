/*
 * State callback for a Camera2Session's capture session. Once the session is configured, it stores
 * the session on the controller and submits a single capture built from the given builder, with
 * results going to the controller's capture callback on its handler. Configuration failure and
 * readiness only check that the session is non-null.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import app.kotlin.internal.Intrinsics;
import niska.sdk.internal.Camera2Session;

public final class SessionStateCallback2 extends CameraCaptureSession.StateCallback {
    public final Camera2Session controller;

    public final CaptureRequest.Builder requestBuilder;

    public SessionStateCallback2(Camera2Session controller, CaptureRequest.Builder requestBuilder) {
        this.controller = controller;
        this.requestBuilder = requestBuilder;
    }


    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        Intrinsics.checkNotNullParameter("session",session);
    }


    @Override
    public final void onConfigured(CameraCaptureSession session) {
        try {
            Intrinsics.checkNotNullParameter("session",session);
            // The session is stored before capture, so callbacks from this capture can already
            // reach it through the controller.
            controller.captureSession = session;

            session.capture(requestBuilder.build(), controller.captureCallback, controller.handler);
        } catch (Throwable e) {
            // capture throws the checked CameraAccessException, which is rethrown unwrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onReady(CameraCaptureSession session) {
        Intrinsics.checkNotNullParameter("session",session);
    }

    // Rethrows checked exceptions unchanged from a callback that cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
