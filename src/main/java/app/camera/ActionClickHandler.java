/*
 * Two-argument click callback that marks a shared BooleanRef as set and then runs an optional
 * Runnable, returning Unit. Both values of kind take the same path. Because the flag is a
 * BooleanRef, any DismissListener built with the same reference sees the change and skips its own
 * action.
 */
package app.camera;

import android.view.View;

import callbacks.ViewCallback;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.Unit;

public final class ActionClickHandler extends Lambda implements ViewCallback {
   public final int kind;
   public final BooleanRef flag;
   public final Runnable callback;

   public ActionClickHandler(BooleanRef flag, Runnable callback, int kind) {
      super(2);
      this.kind = kind;
      this.flag = flag;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int kind = this.kind;
      View view = (View)first;
      ((Number)second).intValue();
      switch (kind) {
         case 0: {
            Intrinsics.checkNotNullParameter("$this$Action", view);
            // The flag is set before the callback runs, so it is already true even when the
            // callback is null or throws.
            this.flag.element = true;
            Runnable action = this.callback;
            if (action != null) {
               action.run();
            }

            return Unit.INSTANCE;
         }
         default: {
            Intrinsics.checkNotNullParameter("$this$Action", view);
            this.flag.element = true;
            Runnable action = this.callback;
            if (action != null) {
               action.run();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
