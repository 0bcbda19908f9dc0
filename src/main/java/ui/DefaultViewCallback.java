package ui;

import callbacks.ViewCallback;

import android.view.View;

import w4.m_2;

/**
 * No-op view callback used when no setup callback is given; DEFAULT is the shared instance.
 */
public final class DefaultViewCallback extends I4.g_2 implements ViewCallback {
   public static final DefaultViewCallback DEFAULT = new DefaultViewCallback(2);

   public DefaultViewCallback(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object first, Object second) {
      View view = (View)first;
      ActionDialog dialog = (ActionDialog)second;
      I4.f_2.f("<this>", view);
      I4.f_2.f("it", dialog);
      // Nothing is configured; it only returns the shared result value.
      return m_2.a;
   }
}
