/*
 * Holds one shared two-argument instance that only checks its arguments before returning.
 */
package app.camera;

import android.view.View;

import callbacks.ViewCallback;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.ActionDialog;
import kotlin.Unit;

/**
 * Dialog-creation callback that returns Unit.INSTANCE without changing the view or the dialog.
 */
public final class DialogCreateAction extends Lambda implements ViewCallback {
   public static final DialogCreateAction INSTANCE = new DialogCreateAction(2);

   public DialogCreateAction(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Both casts run before the null checks, so a wrong argument type fails with
      // ClassCastException and a null one fails the not-null check.
      View view = (View)first;
      ActionDialog dialog = (ActionDialog)second;
      Intrinsics.checkNotNullParameter("$this$createAlertDialog", view);
      Intrinsics.checkNotNullParameter("it", dialog);
      return Unit.INSTANCE;
   }
}
