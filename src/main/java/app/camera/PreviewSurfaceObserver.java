package app.camera;

import android.os.Build;
import android.view.SurfaceHolder;

import app.dispatch.DispatchTask;
import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * An Rx observer that reacts to each emitted PreviewSurface. A non-null surface gets a holder and
 * a CaptureTask posted to the owner's UI handler when the SDK is below API 26 (O) or the surface
 * is not ready. Errors and completion are ignored.
 */
public final class PreviewSurfaceObserver extends DisposableObserver<Object> {
  public final CameraHolder owner;
  public final CameraHolder fallback;
  public boolean reported;

  public PreviewSurfaceObserver(final CameraHolder camera, final CameraHolder camera1) {
    owner = camera;
    fallback = camera1;
  }

  @Override
  public void onError(Throwable e) {
  }

  @Override
  public void onComplete() {

  }

  @Override
  public void onNext(Object o) {
    final PreviewSurface surface = (PreviewSurface) o;
    final CameraBackend self = owner;
    // A surface that is ready on API 26+ is skipped, and so is a null one.
    if (surface != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !surface.isReady())) {
      final SurfaceHolder holder = new PreviewSurfaceHolder(surface);

      try {
        // Because these reads sit inside the try, an exception from toString or getPreviewSize
        // goes to the error branch instead of posting the task.
        surface.toString();
        int w = surface.getPreviewSize().width;
        int h = surface.getPreviewSize().height;

        // A missing handler means the task is silently not posted; the same holds for workHandler
        // below.
        if (self.uiHandler != null) {
          self.uiHandler.post(new CaptureTask(self, this, (Object) surface, (Object) holder, (Object) fallback, 2));
        }
      } catch (Throwable e) {
        if (self.workHandler != null) {
          self.workHandler.post(new DispatchTask(14, self, e));
        }
      }
    }
  }
}
