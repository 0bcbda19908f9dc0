/*
 * Defers one of five small Android actions until run, choosing it by the kind field and reading
 * its inputs from first, second and code. Kind 0 checks each permission in a string array against
 * the package and reports the results to the activity's permission callback. Kinds 2 and 3 deliver
 * a result or an intent-sender failure to an ActivityResultRegistry under a request code. Kind 4
 * applies a typeface with a style, and any other kind sets a bottom-sheet state. The three
 * constructors store their values in the slots that the matching case reads.
 */
package tasks;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ArgRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;
   /**
    * Request code for kinds 0, 2 and 3, typeface style for kind 4, and bottom-sheet state for any
    * other kind.
    */
   public final int code;

   public ArgRunnable(int code, int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.code = code;
   }

   /**
    * Puts the registry in second and the payload in first, which is where cases 2 and 3 read them.
    */
   public ArgRunnable(ActivityResultRegistry registry, int code, Object first, int kind) {
      this.kind = kind;
      this.second = registry;
      this.code = code;
      this.first = first;
   }

   /**
    * Fixes kind 5, which falls to the default branch, so run sets the given state on the behavior.
    */
   public ArgRunnable(BottomSheetBehavior behavior, View view, int state) {
      this.kind = 5;
      this.second = behavior;
      this.first = view;
      this.code = state;
   }

   @Override
   public final void run() {
      int i = 0;
      int code = this.code;
      Object first = this.first;
      Object second = this.second;
      switch (this.kind) {
         case 0: {
            String[] permissions = (String[])first;
            int[] results = new int[permissions.length];
            Context context = (Activity)second;
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int length = permissions.length;
            for (; i < length; i++) {
               // Each entry holds the package manager's granted or denied result, in the same
               // order as the requested permission names.
               results[i] = packageManager.checkPermission(permissions[i], packageName);
            }
            ((ActivityCompat.OnRequestPermissionsResultCallback)context).onRequestPermissionsResult(code, permissions, results);
            return;
         }
         case 2: {
            // The registry hands the value to its callback if the key was still pending, or keeps it for later.
            ((ActivityResultRegistry)second).dispatchResult(code, ((ActivityResultContract.SynchronousResult)first).getValue());
            return;
         }
         case 3: {
            // The exception travels as an extra under the intent-sender action, and the result
            // code 0 is the value of Activity.RESULT_CANCELED.
            Intent intent = new Intent()
                  .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                  .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                  (IntentSender.SendIntentException)first);
            ((ActivityResultRegistry)second).dispatchResult(code, 0, intent);
            return;
         }
         case 4: {
            // code is passed as the style, for example Typeface.BOLD.
            Typeface typeface = (Typeface)second;
            ((TextView)first).setTypeface(typeface, code);
            return;
         }
         default:
            ((BottomSheetBehavior)second).setState(code);
            return;
      }

   }
}
