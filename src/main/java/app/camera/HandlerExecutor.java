/*
 * Executor that runs tasks on the session's background thread by posting them to the session's
 * current Handler.
 */
package app.camera;

import android.os.Handler;

import app.kotlin.internal.Intrinsics;
import niska.sdk.internal.Camera2Session;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
   public final Camera2Session owner;

   public HandlerExecutor(Camera2Session owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(Runnable runnable) {
      Camera2Session owner = this.owner;
      Intrinsics.checkNotNullParameter("this$0", owner);
      // The handler is read on each call; while it is null, submitted tasks are dropped with no
      // error and no rejection.
      Handler handler = owner.backgroundHandler;
      if (handler != null) {
         Intrinsics.checkNotNull(runnable);
         handler.post(runnable);
      }

   }
}
