/*
 * Phase-detection autofocus callback that records the reported lens position in the session,
 * ignoring a zero position and all other reported values.
 */
package app.camera;

import p.niska.reflection.CommonCamera;

public final class PhaseFocusCallback implements CommonCamera.PhaseAutoFocusCallback {
    public final CameraHolder session;

    public PhaseFocusCallback(CameraHolder session) {
        this.session = session;
    }

    @Override
    public final void onPhaseAutoFocus(short focusState, short lensPosition, short lensPositionMin, short lensPositionMax, short phaseValue) {
        if (lensPosition != 0) {
            session.lensPosition = lensPosition;
        }
    }

}
