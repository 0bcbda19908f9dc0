/*
 * A task whose execute branches on mode. Modes 0 and 1 post the Action, wrapped as
 * CallbackRunnable kind 2 or 3, to the host activity's UI thread. Any other mode builds a
 * ProductModel from a QrVerifier on the calling thread, stores it on the InfoFragment, and posts
 * DispatchTask 25 with it to the UI thread.
 */
package app.camera;

import android.app.Activity;
import app.activation2.QrVerifier;
import app.dispatch.DispatchTask;
import app.observe.BaseTask;
import app.screens.InfoFragment;
import app.screens.ProductModel;
import callbacks.Action;

@SuppressWarnings("ALL")
public final class ModeDispatchTask extends BaseTask {
  public final int mode;
  public final Object target;
  public final Object payload;

  public ModeDispatchTask(final int mode, final Object target, final Object payload) {
    this.mode = mode;
    this.target = target;
    this.payload = payload;
  }

  @Override
  @SuppressWarnings({"Unchecked", "unused"})
  public void execute() {
    {
      switch (mode) {
        case 0: {
          ((app.host.HostActivity) target).runOnUiThread(new CallbackRunnable((Action) payload, 2));
          break;
        }
        case 1: {
          ((app.host.HostActivity) target).runOnUiThread(new CallbackRunnable((Action) payload, 3));
          break;
        }
        default: {
          // buildState runs on whatever thread executes the task, not on the UI thread.
          final ProductModel model = ((QrVerifier) payload).buildState();
          final InfoFragment self = (InfoFragment) target;
          self.model = model;

          final Activity activity = self.getActivity();
          // A detached fragment has no activity, so the model is still stored but no UI update is
          // posted.
          if (activity != null) {
            activity.runOnUiThread(new DispatchTask(25, self, model));
          }
        }
      }
    }
  }
}
