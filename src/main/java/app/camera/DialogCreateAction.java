package app.camera;

import android.view.View;

import H4.p_2;
import I4.f_2;
import I4.g_2;
import ui.ActionDialog;
import w4.m_2;

/**
 * Dialog-creation callback that returns m_2.a without changing the view or the dialog.
 */
public final class DialogCreateAction extends g_2 implements p_2 {
   public static final DialogCreateAction INSTANCE = new DialogCreateAction(2);

   public DialogCreateAction(int arity) {
      super(arity);
   }

   @Override
   public final Object g(Object first, Object second) {
      View view = (View)first;
      ActionDialog dialog = (ActionDialog)second;
      f_2.f("$this$createAlertDialog", view);
      f_2.f("it", dialog);
      return m_2.a;
   }
}
