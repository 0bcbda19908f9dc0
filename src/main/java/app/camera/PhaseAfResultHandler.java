/*
 * Stores a nonzero status from phase-AF callbacks as the owner's lensPosition, the same way
 * PafResultHandler does for PAF results.
 */
package app.camera;

import p.niska.reflection.CommonCamera;

public final class PhaseAfResultHandler implements CommonCamera.PhaseAFCallback {
  public final CameraHolder owner;

  public PhaseAfResultHandler(final CameraHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onPhaseAF(final short dac, final short status, final short confidence,
                        final short frame,
                        final short pos) {
    if (status != 0) {
      owner.lensPosition = status;
    }
  }
}
