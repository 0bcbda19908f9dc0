/*
 * Runs one of several small deferred jobs chosen by kind, casting the single target object to
 * whatever that case needs. The cases run a wrapped Runnable, pass camera parameters to a shared
 * processor, write a throwable's text into a local writer, reset a QR verifier, reapply text to an
 * autocomplete field, and show a message dialog from a video-scan fragment. Kind 11 only checks
 * its target, and kinds with no case do nothing. Each kind must be paired with a target of the
 * matching type, or the cast in run throws ClassCastException.
 */
package tasks;

import app.kotlin.internal.Intrinsics;

import app.activation2.DismissHandler;
import app.activation2.QrVerifier;
import app.camera.AlertDialogHelper;
import app.dispatch.DispatchTask;
import app.screens.SplashFragment;
import app.screens.VideoScanFragment;

import app.host.DialogParams;

import androidx.fragment.app.Fragment;

import p.niska.reflection.CommonCamera;
import niska.sdk.internal.JNIProccessor;

import android.app.Dialog;
import android.widget.AutoCompleteTextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;

public final class MultiTaskRunnable implements Runnable {
   public final int kind;
   /**
    * Must have the type that the chosen case casts to, for example the Runnable for kind 2 or the
    * throwable for kind 4.
    */
   public final Object target;

   public MultiTaskRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 2:
            ((Runnable)this.target).run();
            return;
         case 3:
            // Hands the parameters to the shared syncLock instance held by JNIProccessor.
            JNIProccessor.syncLock.parseParameters((CommonCamera.Parameters)this.target);
            return;
         case 4: {
            Throwable throwable = (Throwable)this.target;
            Intrinsics.checkNotNullParameter("$t", throwable);
            // Collects the error text into a local writer; the text is not used afterwards.
            StringWriter writer = new StringWriter();
            PrintWriter printer = new PrintWriter(writer);
            // For an UndeclaredThrowableException, the wrapped cause's messages and stack trace
            // are written first, ahead of the outer throwable's own text.
            if (throwable instanceof UndeclaredThrowableException) {
               UndeclaredThrowableException undeclared = (UndeclaredThrowableException)throwable;
               if (undeclared.getUndeclaredThrowable() != null) {
                  // An InvocationTargetException cause has its stack trace written here and
                  // written again below.
                  if (undeclared.getUndeclaredThrowable() instanceof InvocationTargetException) {
                     undeclared.getUndeclaredThrowable().printStackTrace(printer);
                  }
                  if (undeclared.getUndeclaredThrowable().getLocalizedMessage() != null) {
                     String localizedMessage = undeclared.getUndeclaredThrowable().getLocalizedMessage();
                     Intrinsics.checkNotNull(localizedMessage);
                     printer.write(localizedMessage);
                  }
                  if (undeclared.getUndeclaredThrowable().getMessage() != null) {
                     String message = undeclared.getUndeclaredThrowable().getMessage();
                     Intrinsics.checkNotNull(message);
                     printer.write(message);
                  }
                  undeclared.getUndeclaredThrowable().printStackTrace(printer);
               }
            }
            // The outer throwable's messages and its own stack trace come next, whatever its type.
            if (throwable.getLocalizedMessage() != null) {
               printer.write(throwable.getLocalizedMessage());
            }
            if (throwable.getMessage() != null) {
               String message = throwable.getMessage();
               Intrinsics.checkNotNull(message);
               printer.write(message);
            }
            throwable.printStackTrace(printer);
            return;
         }
         case 10: {
            QrVerifier verifier = (QrVerifier)this.target;
            Intrinsics.checkNotNullParameter("this$0", verifier);
            // The verifier is reset before the follow-up task is queued, the shown text is cleared
            // and the state is set to 2.
            verifier.reset();
            DispatchTask task = new DispatchTask(23, verifier, "NOT ASSIGN");
            verifier.handler.post(task);
            verifier.showText("");
            Integer state = 2;
            verifier.state.update(state);
            return;
         }
         case 11:
            // Only checks the fragment; this kind does no other work.
            Intrinsics.checkNotNullParameter("this$0", (SplashFragment)this.target);
            return;
         case 12: {
            AutoCompleteTextView textView = (AutoCompleteTextView)this.target;
            Intrinsics.checkNotNullParameter("$textView", textView);
            // Re-applies the field's current text unchanged so the view processes it again, then
            // asks for a new layout pass.
            textView.setText(textView.getText());
            textView.requestLayout();
            return;
         }
         case 13: {
            Fragment fragment = (VideoScanFragment)this.target;
            Intrinsics.checkNotNullParameter("this$0", fragment);
            // requireContext throws IllegalStateException if the fragment is not attached, so this
            // kind must run while it is attached.
            AlertDialogHelper builder = new AlertDialogHelper(fragment.requireContext(), 2132017471);
            String message = fragment.getString(2131952040);
            ((DialogParams)builder.params).message = message;
            Dialog dialog = builder.buildDialog();
            // Dismissing the dialog hands control to a DismissHandler of kind 1 that holds this
            // fragment.
            dialog.setOnDismissListener(new DismissHandler(1, fragment));
            dialog.show();
            return;
         }
         // Kinds with no case, such as 0 or 1, are ignored.
         default:
            return;
      }

   }
}
