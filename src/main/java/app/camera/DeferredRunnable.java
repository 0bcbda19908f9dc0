/*
 * A runnable whose action is picked by kind. Kind 0 shows progress on a ProgressDialog as value
 * done out of the size of a queue. Kind 1 creates a MediaPlayer from a resource id and stores it
 * in the holder's AtomicReference. Any other kind does nothing.
 */
package app.camera;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;

import app.collect.DynamicHolder;
import java.io.Serializable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("ALL")
public final class DeferredRunnable implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;
  public final int value;

  public DeferredRunnable(final DynamicHolder dynamicHolder, final Context context,
                          final int soundRes) {
    // The holder/context constructor always builds kind 1, with value as the sound resource id.
    this.kind = 1;
    this.first = dynamicHolder;
    this.second = context;
    this.value = soundRes;
  }

  public DeferredRunnable(final Object first, final int value, final Serializable second,
                          final int kind) {
    this.kind = kind;
    this.first = first;
    this.value = value;
    this.second = second;
  }

  @SuppressWarnings("deprecation")
  public void run() {
    switch (this.kind) {
      case 0:
        ProgressDialog prograssDialog = (ProgressDialog) first;
        ConcurrentLinkedQueue array = (ConcurrentLinkedQueue) second;
        // The multiplication comes before the integer division so small counts don't truncate to
        // 0. For example, value 3 with a queue of 12 gives 300/12 = 25 and the message "3/12".
        prograssDialog.setProgress(value * 100 / array.size());
        prograssDialog.setMessage(value + "/" + array.size());

        return;
      case 1:
        DynamicHolder dynamicHolder = (DynamicHolder) first;
        Context context = (Context) second;
        ((AtomicReference) dynamicHolder.secondary).set(
                MediaPlayer.create(context.getApplicationContext(), value));
        return;
      default:
        return;
    }
  }
}
