/*
 * Capture callback for a Camera2Session that passes each completed result, with the preview flag,
 * to Camera2Session.handleCaptureResult. When a buffer for the analysis surface is lost, it builds
 * a new capture session over the capture, analysis and preview surfaces on the controller's
 * handler. An aborted sequence clears the controller's capturing flag, and a failure only calls
 * the base handler.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import app.kotlin.internal.Intrinsics;
import niska.sdk.internal.Camera2Session;

import java.util.Arrays;

public final class PreviewCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final Camera2Session controller;
    /**
     * Passed unchanged to handleCaptureResult with every completed result.
     */
    public final boolean preview;

    public  PreviewCaptureCallback(Camera2Session controller, boolean preview) {
        this.controller = controller;
        this.preview = preview;
    }

    @Override
    public final void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
        try {
            Intrinsics.checkNotNullParameter("session", session);
            Intrinsics.checkNotNullParameter("request", request);
            Intrinsics.checkNotNullParameter("target", target);
            super.onCaptureBufferLost(session, request, target, frameNumber);
            target.toString();
            int x=controller.captureCount;
            // Only the analysis surface starts recovery; lost buffers on other targets are
            // ignored. checkNotNull throws if no session has been stored on the controller.
            if (Intrinsics.areEqual(target, controller.analysisSurface)) {
                CameraCaptureSession cameraCaptureSession = controller.captureSession;
                Intrinsics.checkNotNull(cameraCaptureSession);
                // The replacement session comes from the same device, with the three surfaces
                // listed in capture, analysis, preview order.
                cameraCaptureSession.getDevice().createCaptureSession(
                        Arrays.asList(new Surface[]{controller.captureSurface, controller.analysisSurface, controller.previewSurface}),
                        new SessionStateCallback(controller, 3), controller.handler);
            }
        } catch (Throwable e) {
            // createCaptureSession throws the checked CameraAccessException, and sneakyThrow
            // rethrows it unwrapped because this override cannot declare it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        Intrinsics.checkNotNullParameter("session", session);
        Intrinsics.checkNotNullParameter("request", request);
        Intrinsics.checkNotNullParameter("result", result);
        Camera2Session.handleCaptureResult(controller, preview, request, result);
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        Intrinsics.checkNotNullParameter("session", session);
        Intrinsics.checkNotNullParameter("request", request);
        Intrinsics.checkNotNullParameter("failure", failure);
        super.onCaptureFailed(session, request, failure);
       int xx= controller.captureCount;
        failure.getReason();
    }

    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        Intrinsics.checkNotNullParameter("session", session);
        super.onCaptureSequenceAborted(session, sequenceId);
        int xx= controller.captureCount;

        // Resets the flag so the controller no longer counts a capture as in progress once its
        // sequence is aborted.
        controller.capturing = false;
    }

    // Rethrows checked exceptions unchanged from a callback that cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
