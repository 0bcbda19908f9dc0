/*
 * Shows a titleless dialog fragment whose layout comes from layoutRes and whose clickable views
 * are bound to a list of Action entries. Callers set layoutRes and actions before the view is
 * created, and may also set viewCallback and dismissListener. On inflation, each action whose id
 * is found in the layout gets a click handler that dismisses the dialog and then calls that
 * action. After that, viewCallback receives the root view and this dialog. On dismissal the base
 * class runs first, then the listener, if one is set.
 */
package ui;

import app.kotlin.internal.Intrinsics;

import callbacks.ViewCallback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public final class ActionDialog extends DialogFragment {
   /**
    * Empty by default, so no clicks are bound unless actions are supplied.
    */
   public Action[] actions = new Action[0];
   /**
    * Must name a layout resource before the view is created, because the inflater uses it as is.
    */
   public int layoutRes;
   public ViewCallback viewCallback;
   public DialogInterface.OnDismissListener dismissListener;

   public ActionDialog() {
      // Starts with the shared no-op callback, so onCreateView can invoke it without a null check.
      this.viewCallback = DefaultViewCallback.DEFAULT;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Logs the chosen style and theme only when verbose FragmentManager logging is enabled.
      if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
         String tag = "FragmentManager";
         String message = "Setting style and theme for DialogFragment " + this + " to 1, 2132017472";
         Log.d(tag, message);
      }

      // Runs in onCreate, before the dialog is built, which setStyle needs for the style and theme
      // to take effect.
      setStyle(DialogFragment.STYLE_NO_TITLE, 2132017472);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter("inflater", inflater);
      // getDialog is null when the fragment is shown as an embedded view, and then the window step
      // is skipped.
      Dialog dialog = getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            // A transparent window, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         }
      }

      View view = inflater.inflate(this.layoutRes, container, false);
      if (view != null) {
         Action[] actions = this.actions;
         int len = actions.length;

         for(int index = 0; index < len; ++index) {
            Action action = actions[index];
            // Ids absent from the layout are skipped; if two actions share an id, the later one's
            // listener replaces the earlier one.
            View actionView = view.findViewById(action.id);
            if (actionView != null) {
               actionView.setOnClickListener(new ClickDispatcher(this, action, view, 0));
            }
         }

         // Runs after every listener is set, so the callback can still adjust or replace them.
         this.viewCallback.invoke(view, this);
      } else {
         view = null;
      }

      return view;
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      Window window = dialog.getWindow();
      if (window != null) {
         // It must be requested before the dialog's content is set.
         window.requestFeature(Window.FEATURE_NO_TITLE);
      }

      return dialog;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      Intrinsics.checkNotNullParameter("dialog", dialog);
      // The base class handles the dismissal first, and the external listener then receives the
      // same dialog.
      super.onDismiss(dialog);
      DialogInterface.OnDismissListener listener = this.dismissListener;
      if (listener != null) {
         listener.onDismiss(dialog);
      }

   }
}
