package app.camera;

import H4.l_2;
import I4.f_2;
import I4.g_2;
import p.niska.reflection.CommonCamera;

/**
 * Reads the current ISO from the camera parameters as an Integer.
 */
public final class IsoParamReader extends g_2 implements l_2 {
   public static final IsoParamReader INSTANCE = new IsoParamReader(1);

   public IsoParamReader(int arity) {
      super(arity);
   }

   @Override
   public final Object h(Object o) {
      CommonCamera.Parameters parameters = (CommonCamera.Parameters)o;
      f_2.f("p", parameters);
      String value = parameters.get("cur-iso");
      f_2.c(value);
      // A non-numeric value throws NumberFormatException.
      return Integer.parseInt(value);
   }
}
