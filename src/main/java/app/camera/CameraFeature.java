/*
 * Eight shared no-argument actions whose behaviour is picked by index. Index 0 answers a vendor
 * torch question from the scan fragment's vendor id and the SDK context registry. Indexes 6 and 7
 * return Kotlin class objects for camera classes, and the rest return Unit. The static FEATURE_n
 * instances are built once in the static initializer, each with arity 0 to match the no-argument
 * invoke().
 */
package app.camera;

import android.hardware.Camera;

import callbacks.Action;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.activation.ScanFragment;
import app.net.SdkContext;
import app.net.SdkContextRegistry;
import kotlin.Unit;

public final class CameraFeature extends Lambda implements Action {
   public static final CameraFeature FEATURE_0;
   public static final CameraFeature FEATURE_1;
   public static final CameraFeature FEATURE_2;
   public static final CameraFeature FEATURE_3;
   public static final CameraFeature FEATURE_4;
   public static final CameraFeature FEATURE_5;
   public static final CameraFeature FEATURE_6;
   public static final CameraFeature FEATURE_7;
   public final int index;

   static {
      FEATURE_0 = new CameraFeature(0, 0);
      FEATURE_1 = new CameraFeature(0, 1);
      FEATURE_2 = new CameraFeature(0, 2);
      FEATURE_3 = new CameraFeature(0, 3);
      FEATURE_4 = new CameraFeature(0, 4);
      FEATURE_5 = new CameraFeature(0, 5);
      FEATURE_6 = new CameraFeature(0, 6);
      FEATURE_7 = new CameraFeature(0, 7);
   }

   public CameraFeature(int arity, int index) {
      super(arity);
      this.index = index;
   }

   @Override
   public final Object invoke() {
      // Starts true and is cleared on every path that cannot find the vendor setting, so the
      // answer defaults to false.
      boolean enabled = true;
      Unit unit = Unit.INSTANCE;
      switch (this.index) {
         case 0:
            // True only when the current vendor's context disables the torch
            if (ScanFragment.vendorId != null) {
               SdkContext[] contexts = SdkContextRegistry.contexts;
               String vendorId = ScanFragment.vendorId;
               Intrinsics.checkNotNull(vendorId);
               // Lookup is by the vendor id as a name. Example: vendor id set but no matching
               // context gives false; a matching context with disableTorch false also gives false.
               SdkContext context = SdkContextRegistry.findByName(vendorId);
               if (context == null || !context.disableTorch) {
                  enabled = false;
               }
            } else {
               enabled = false;
            }

            return enabled;
         // Indexes 1 to 5 return Unit.INSTANCE and have no other effect.
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
            return unit;
         case 6:
            // Index 6 wraps the platform Camera class.
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Camera.class);
         // Index 7 and any index above it wrap the class held in CameraHolder.cameraClass; a null
         // class fails the not-null check here instead of reaching Reflection.
         default: {
            Class cameraClass = CameraHolder.cameraClass;
            Intrinsics.checkNotNullExpressionValue("<get-cameraClass>(...)", cameraClass);
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(cameraClass);
         }
      }
   }
}
