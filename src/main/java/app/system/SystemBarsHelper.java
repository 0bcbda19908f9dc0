/*
 * Thin static wrappers over two platform APIs: light status and navigation bar appearance on a
 * WindowInsetsController, and process exit history from ActivityManager.
 */
package app.system;

import android.app.ActivityManager;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class SystemBarsHelper {

   public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
      // The mask limits the change to this one flag: passing the flag as the value sets it,
      // passing 0 clears it, and other appearance flags are left untouched.
      windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
              WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
   }

   public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
      windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
   }

   public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
      windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
              WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
   }

   public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
      windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
   }


   public static List getExitReasons(ActivityManager activityManager) {
      // A null package means the caller's own package, and pid 0 with max 0 means all recorded
      // entries.
      return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
   }
}
