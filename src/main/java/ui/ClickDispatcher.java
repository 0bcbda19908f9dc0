/*
 * Handles a click in one of two ways chosen by kind, using three stored objects whose types depend
 * on that kind. Kind 0 serves ActionDialog: it dismisses the dialog, then calls the action's
 * callback with the dialog's root view and the action id. Every other kind takes a command, a
 * popup window and a processor output, then runs the command, closes the popup and deletes the
 * output's image, in that order.
 */
package ui;

import app.kotlin.internal.Intrinsics;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.DialogFragment;

import niska.sdk.internal.JNIProccessor;

public final class ClickDispatcher implements View.OnClickListener {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * The arguments are positional, and their meaning depends on kind as read in onClick.
    */
   public ClickDispatcher(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            DialogFragment dialog = (ActionDialog)this.first;
            Intrinsics.checkNotNullParameter("this$0", dialog);
            Action action = (Action)this.second;
            Intrinsics.checkNotNullParameter("$action", action);
            View root = (View)this.third;
            Intrinsics.checkNotNullParameter("$this_apply", root);
            // Dismisses before calling the action, so the callback runs while the dialog is
            // already closing.
            dialog.dismiss();
            Integer id = action.id;
            action.action.invoke(root, id);
            return;
         }
         default: {
            Function0 resumeCommand = (Function0)this.first;
            Intrinsics.checkNotNullParameter("$resumeCommand", resumeCommand);
            PopupWindow popup = (PopupWindow)this.second;
            Intrinsics.checkNotNullParameter("$popup", popup);
            JNIProccessor.ProcessorOutput output = (JNIProccessor.ProcessorOutput)this.third;
            Intrinsics.checkNotNullParameter("$output", output);
            resumeCommand.invoke();
            popup.dismiss();
            output.deleteImage();
            return;
         }
      }
   }
}
