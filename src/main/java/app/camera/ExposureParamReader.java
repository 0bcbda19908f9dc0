/*
 * Reads the current exposure value from camera parameters and returns it divided by 1000 as a
 * Float.
 */
package app.camera;

import kotlin.jvm.functions.Function1;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import p.niska.reflection.CommonCamera;

public final class ExposureParamReader extends Lambda implements Function1 {
   public static final ExposureParamReader INSTANCE = new ExposureParamReader(1);

   public ExposureParamReader(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object o) {
      CommonCamera.Parameters parameters = (CommonCamera.Parameters)o;
      Intrinsics.checkNotNullParameter("p", parameters);
      parameters.get("cur-exposure-time");
      // A missing key fails the not-null check, and a non-numeric string throws
      // NumberFormatException.
      String value = parameters.get("cur-exposure-time");
      Intrinsics.checkNotNull(value);
      // Example: "33333" parses to 33333.0 and returns 33.333.
      return Float.parseFloat(value) / (float)1000;
   }
}
