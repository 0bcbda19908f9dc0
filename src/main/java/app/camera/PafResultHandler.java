/*
 * Listens for PAF results and records a nonzero status as the owner's lensPosition. A zero status
 * leaves the last value in place, and the other four arguments are not read.
 */
package app.camera;

import p.niska.reflection.CommonCamera;

public final class PafResultHandler implements CommonCamera.OnPafResultListener {
  public final CameraHolder owner;

  public PafResultHandler(final CameraHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onPafResult(final short dac, final short status, final short confidence,
                          final short frame,
                          final short pos) {
    if (status != 0) {
      owner.lensPosition = status;
    }
  }
}
