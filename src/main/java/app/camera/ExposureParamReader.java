package app.camera;

import H4.l_2;
import I4.f_2;
import I4.g_2;
import p.niska.reflection.CommonCamera;

/**
 * Reads the current exposure time from the camera parameters and divides it by 1000.
 */
public final class ExposureParamReader extends g_2 implements l_2 {
   public static final ExposureParamReader INSTANCE = new ExposureParamReader(1);

   public ExposureParamReader(int arity) {
      super(arity);
   }

   @Override
   public final Object h(Object o) {
      CommonCamera.Parameters parameters = (CommonCamera.Parameters)o;
      f_2.f("p", parameters);
      parameters.get("cur-exposure-time");
      String value = parameters.get("cur-exposure-time");
      f_2.c(value);
      // Float division, so "33333" gives 33.333. A non-numeric value throws NumberFormatException.
      return Float.parseFloat(value) / (float)1000;
   }
}
