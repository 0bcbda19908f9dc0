/*
 * Delivers one produced value to the session's pendingResults list, which is where waiters and
 * producers meet. The first result not yet done is removed and completed with the value. If none
 * is waiting, an already completed result is pushed to the front instead. Both kinds run the same
 * code; ImageDecodeTask posts kind 1 after a decode and kind 0 when it skips one.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.concurrent.PendingResult;
import niska.sdk.internal.Camera2Session;

import java.util.Iterator;
import java.util.LinkedList;

public final class PendingRequestRunnable implements Runnable {
   public final int kind;
   public final Camera2Session holder;
   /**
    * The ref is read when the task runs, not when it is built, so a value stored into it after
    * posting is still delivered.
    */
   public final ObjectRef request;

   public PendingRequestRunnable(Camera2Session holder, ObjectRef request, int kind) {
      this.kind = kind;
      this.holder = holder;
      this.request = request;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            Camera2Session holder = this.holder;
            Intrinsics.checkNotNullParameter("this$0", holder);
            ObjectRef request = this.request;
            Intrinsics.checkNotNullParameter("$holder", request);
            LinkedList pending = holder.pendingResults;
            Iterator iterator = pending.iterator();
            Object found;
            // Find the first result that is still waiting
            do {
               // Example: for [done A, waiting B, waiting C] the loop stops at B; for [done A] it
               // runs off the end and found becomes null.
               if (!iterator.hasNext()) {
                  found = null;
                  break;
               }

               found = iterator.next();
            } while (((PendingResult)found).isDone());

            PendingResult result = (PendingResult)found;
            if (result != null) {
               pending.remove(result);
               result.complete(request.element);
            } else {
               // Nobody is waiting yet: queue an already completed result
               PendingResult created = new PendingResult();
               created.complete(request.element);
               // push adds at the head, so [done A] becomes [D, A]; done entries are ignored by
               // the search above and stay in the list.
               pending.push(created);
            }

            return;
         }
         // Same steps as kind 0.
         default: {
            Camera2Session holder = this.holder;
            Intrinsics.checkNotNullParameter("this$0", holder);
            ObjectRef request = this.request;
            Intrinsics.checkNotNullParameter("$holder", request);
            LinkedList pending = holder.pendingResults;
            Iterator iterator = pending.iterator();
            Object found;
            do {
               if (!iterator.hasNext()) {
                  found = null;
                  break;
               }

               found = iterator.next();
            } while (((PendingResult)found).isDone());

            PendingResult result = (PendingResult)found;
            if (result != null) {
               pending.remove(result);
               result.complete(request.element);
            } else {
               PendingResult created = new PendingResult();
               created.complete(request.element);
               pending.push(created);
            }

            return;
         }
      }
   }
}
