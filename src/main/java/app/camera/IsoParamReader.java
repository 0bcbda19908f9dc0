package app.camera;

import kotlin.jvm.functions.Function1;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import p.niska.reflection.CommonCamera;

/**
 * Reads the current ISO from the camera parameters as an Integer.
 */
public final class IsoParamReader extends Lambda implements Function1 {
   public static final IsoParamReader INSTANCE = new IsoParamReader(1);

   public IsoParamReader(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object o) {
      CommonCamera.Parameters parameters = (CommonCamera.Parameters)o;
      Intrinsics.checkNotNullParameter("p", parameters);
      String value = parameters.get("cur-iso");
      Intrinsics.checkNotNull(value);
      // A non-numeric value throws NumberFormatException.
      return Integer.parseInt(value);
   }
}
