package app.camera;

import callbacks.Transformer;
import p.niska.reflection.CommonCamera;

/**
 * Stateless transformer that forces flash mode to "on". INSTANCE is shared instead of allocating
 * new ones.
 */
public final class FlashModeSetter extends I4.g_2 implements Transformer {

  public static final FlashModeSetter INSTANCE;

  public Object transform(Object o) {
    CommonCamera.Parameters p = (CommonCamera.Parameters) o;

    p.setFlashMode("on");

    return w4.m_2.a;
  }

  static {
    INSTANCE = new FlashModeSetter(1);
  }

  public FlashModeSetter(int arity) {
    super(arity);
  }
}
