/*
 * No-op two-argument callback that accepts a view and an ActionDialog and returns Unit;
 * ActionDialog uses the shared DEFAULT instance until a caller sets its own.
 */
package ui;

import app.kotlin.internal.Intrinsics;

import callbacks.ViewCallback;

import android.view.View;

import kotlin.Unit;

public final class DefaultViewCallback extends kotlin.jvm.internal.Lambda implements ViewCallback {
   /**
    * Arity 2 matches the two arguments that invoke takes.
    */
   public static final DefaultViewCallback DEFAULT = new DefaultViewCallback(2);

   public DefaultViewCallback(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object first, Object second) {
      View view = (View)first;
      ActionDialog dialog = (ActionDialog)second;
      Intrinsics.checkNotNullParameter("<this>", view);
      Intrinsics.checkNotNullParameter("it", dialog);
      return Unit.INSTANCE;
   }
}
