package app.camera;

import android.view.View;

import H4.p_2;
import I4.f_2;
import I4.g_2;
import I4.i_2;
import w4.m_2;

/**
 * Click action that sets the shared flag's j before running the callback. Kinds 0 and 1 behave the
 * same.
 */
public final class ActionClickHandler extends g_2 implements p_2 {
   public final int kind;
   public final i_2 flag;
   public final Runnable callback;

   public ActionClickHandler(i_2 flag, Runnable callback, int kind) {
      super(2);
      this.kind = kind;
      this.flag = flag;
      this.callback = callback;
   }

   @Override
   public final Object g(Object first, Object second) {
      int kind = this.kind;
      // The second argument is cast to Number, so any other type throws ClassCastException.
      View view = (View)first;
      ((Number)second).intValue();
      switch (kind) {
         case 0: {
            f_2.f("$this$Action", view);
            // When this object is also passed to DismissListener, setting j stops that listener's
            // dismiss action from running.
            this.flag.j = true;
            Runnable action = this.callback;
            if (action != null) {
               action.run();
            }

            return m_2.a;
         }
         default: {
            f_2.f("$this$Action", view);
            this.flag.j = true;
            Runnable action = this.callback;
            if (action != null) {
               action.run();
            }

            return m_2.a;
         }
      }
   }
}
