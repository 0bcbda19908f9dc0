package app.camera;

import I4.f_2;
import I4.j_2;
import futures.PendingResult;
import niska.sdk.internal.Camera2Session;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Delivers a decoded value to the session's queue of pending results. Kinds 0 and 1 run identical
 * code.
 */
public final class PendingRequestRunnable implements Runnable {
   public final int kind;
   public final Camera2Session holder;
   public final j_2 request;

   public PendingRequestRunnable(Camera2Session holder, j_2 request, int kind) {
      this.kind = kind;
      this.holder = holder;
      this.request = request;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            Camera2Session holder = this.holder;
            f_2.f("this$0", holder);
            j_2 request = this.request;
            f_2.f("$holder", request);
            // The first entry not yet done receives the value. If there is none, the value is
            // queued as an already completed result. The search skips done entries, so queued
            // completed results are never matched here.
            LinkedList pending = holder.pendingResults;
            Iterator iterator = pending.iterator();
            Object found;
            // Find the first result that is still waiting
            do {
               if (!iterator.hasNext()) {
                  found = null;
                  break;
               }

               found = iterator.next();
            } while (((PendingResult)found).isDone());

            PendingResult result = (PendingResult)found;
            if (result != null) {
               // The matched entry leaves the queue, so the next value goes to the next waiter.
               pending.remove(result);
               result.complete(request.k);
            } else {
               // Nobody is waiting yet: queue an already completed result
               PendingResult created = new PendingResult();
               created.complete(request.k);
               // push adds at the head, so the newest queued result comes first.
               pending.push(created);
            }

            return;
         }
         default: {
            Camera2Session holder = this.holder;
            f_2.f("this$0", holder);
            j_2 request = this.request;
            f_2.f("$holder", request);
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
               result.complete(request.k);
            } else {
               PendingResult created = new PendingResult();
               created.complete(request.k);
               pending.push(created);
            }

            return;
         }
      }
   }
}
