/*
 * A minimal SurfaceHolder over a PreviewSurface. Only getSurface is real, and it forwards to the
 * wrapped surface on each call. Callbacks, sizing, format and type calls are ignored, isCreating
 * is always false and the frame is an empty Rect. lockCanvas returns a fresh Canvas with no
 * surface behind it and unlockCanvasAndPost does nothing, so anything drawn through this holder
 * never reaches the surface.
 */
package app.camera;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public final class PreviewSurfaceHolder implements SurfaceHolder {
  public final PreviewSurface surface;

  public PreviewSurfaceHolder(final PreviewSurface surface) {
    this.surface = surface;
  }

  @Override
  public void addCallback(Callback callback) {

  }

  @Override
  public boolean isCreating() {
    return false;
  }

  @Override
  public Surface getSurface() {
    return surface.getSurface();
  }

  @Override
  public Rect getSurfaceFrame() {
    return new Rect();
  }

  @Override
  public void removeCallback(Callback callback) {

  }

  @Override
  public void setFixedSize(int width, int height) {

  }

  @Override
  public void setSizeFromLayout() {

  }

  @Override
  public void setFormat(int format) {

  }

  @Override
  public void setType(int type) {

  }

  @Override
  public Canvas lockCanvas() {
    return new Canvas();
  }

  @Override
  public Canvas lockCanvas(Rect dirty) {
    return new Canvas();
  }

  @Override
  public void unlockCanvasAndPost(Canvas canvas) {

  }

  @Override
  public void setKeepScreenOn(boolean screenOn) {

  }
}
