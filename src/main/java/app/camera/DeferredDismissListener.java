/*
 * Dialog dismiss listener that defers its Runnable by posting it, wrapped in a MultiTaskRunnable
 * of kind 2, to the Handler of the owner's camera controller. If the owner has no controller yet,
 * or the controller has no handler, the dismissal is ignored and the action never runs.
 */
package app.camera;

import android.content.DialogInterface;
import android.os.Handler;

import app.kotlin.internal.Intrinsics;
import niska.sdk.internal.CameraCalibrationBase;
import tasks.MultiTaskRunnable;

public final class DeferredDismissListener implements DialogInterface.OnDismissListener {
   public final CameraCalibrationBase owner;
   public final Runnable action;

   public DeferredDismissListener(CameraCalibrationBase owner, Runnable action) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      CameraCalibrationBase owner = this.owner;
      Intrinsics.checkNotNullParameter("this$0", owner);
      CameraController worker = owner.scanResults;
      if (worker != null) {
         Handler handler = worker.handler;
         if (handler != null) {
            handler.post(new MultiTaskRunnable(2, this.action));
         }
      }

   }
}
