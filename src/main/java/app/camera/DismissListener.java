/*
 * Dismiss listener whose two untyped fields mean different things by kind. For kind 0 they are the
 * host activity and the calibration owner. For every other kind they are a BooleanRef flag and an
 * optional Runnable. Kind 0 sends the user to the app's settings page; the others run the action
 * only if the flag is still false at dismissal.
 */
package app.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Ref.BooleanRef;
import app.host.HostActivity;
import niska.sdk.internal.CameraCalibrationBase;

public final class DismissListener implements DialogInterface.OnDismissListener {
   public final int kind;
   public final Object primary;
   public final Object secondary;

   public DismissListener(int kind, Object primary, Object secondary) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      switch (this.kind) {
         case 0: {
            // Opens the app's system settings page so the user can grant permissions
            CameraCalibrationBase owner = (CameraCalibrationBase)this.secondary;
            // The URI has the form package:<package name>, which the settings action needs in
            // order to open this app's details page.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", ((HostActivity)this.primary).getPackageName(), null));
            // Any launch failure is swallowed, so dismissing never throws; the outcome returns to
            // the owner's fragment under owner.requestCode.
            try {
               owner.getFragment().startActivityForResult(intent, owner.requestCode);
            } catch (Exception e) {
            }

            return;
         }
         default:
            // If something already set the flag, for example an ActionClickHandler sharing this
            // ref, the action is skipped so it does not run a second time.
            if (!((BooleanRef)this.primary).element) {
               Runnable action = (Runnable)this.secondary;
               if (action != null) {
                  action.run();
               }
            }

            return;
      }
   }
}
