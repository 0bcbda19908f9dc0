/*
 * Dismiss listener that ends the process with exit status 0 for kinds 0 through 4.
 */
package app.camera;

import android.content.DialogInterface;

import my.gov.moh.MainActivity;

public final class ExitDismissListener implements DialogInterface.OnDismissListener {
   public final int kind;

   public ExitDismissListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      switch (this.kind) {
         case 0:
            // System.exit does not return normally, so the return after each call is not reached.
            System.exit(0);
            return;
         case 1:
            System.exit(0);
            return;
         case 2:
            System.exit(0);
            return;
         case 3:
            System.exit(0);
            return;
         case 4:
            System.exit(0);
            return;
         default: {
            // Any other kind only reads the main activity's static state and returns, leaving the
            // process running.
            int state = MainActivity.state;
            return;
         }
      }
   }
}
