/*
 * A stateless one-argument lambda, shared through INSTANCE, that sets the flash mode of the given
 * camera Parameters to "on" and returns Unit.
 */
package app.camera;

import kotlin.Unit;

import callbacks.Transformer;
import p.niska.reflection.CommonCamera;

public final class FlashModeSetter extends kotlin.jvm.internal.Lambda implements Transformer {

  public static final FlashModeSetter INSTANCE;

  public Object transform(Object o) {
    CommonCamera.Parameters p = (CommonCamera.Parameters) o;

    p.setFlashMode("on");

    return Unit.INSTANCE;
  }

  static {
    // Arity 1 matches the single Parameters argument that transform takes.
    INSTANCE = new FlashModeSetter(1);
  }

  public FlashModeSetter(int arity) {
    super(arity);
  }
}
