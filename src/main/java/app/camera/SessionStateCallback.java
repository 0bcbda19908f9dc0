/*
 * Camera2 capture-session callback shared by several flows, picked by kind. Kinds 0 and 1 only
 * record a configured session. Kind 2 records it, then either closes everything if the session is
 * shutting down or starts the repeating request, reporting setup errors to the owning scan
 * processor. Kind 3 and above record the session, release the first pending result with null and
 * clear the capturing flag. onReady for kind 3 only checks its argument, and onActive calls the
 * base class for every kind.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import app.kotlin.internal.Intrinsics;
import app.concurrent.PendingResult;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraMarkScanner;
import app.scan.AbstractScanProcessor;

import java.util.Iterator;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {
   public final int kind;
   /**
    * Supplies the fields written here, plus the handlers, surfaces, flags and owner used by kind
    * 2.
    */
   public final Camera2Session owner;

   public SessionStateCallback(Camera2Session owner, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void onActive(CameraCaptureSession session) {
      switch (this.kind) {
         case 3:
            Intrinsics.checkNotNullParameter("session", session);
            super.onActive(session);
            break;
         default:
            super.onActive(session);
      }

   }

   @Override
   public final void onConfigureFailed(CameraCaptureSession session) {
      switch (this.kind) {
         case 0:
            Intrinsics.checkNotNullParameter("session", session);
            break;
         case 1:
            Intrinsics.checkNotNullParameter("session", session);
            break;
         case 2: {
            Intrinsics.checkNotNullParameter("session", session);
            // Only kind 2 reports a failed configuration; it needs an owning processor, and a null
            // one fails the not-null check instead of being reported.
            AbstractScanProcessor processor = this.owner.owner;
            Intrinsics.checkNotNull(processor);
            processor.fail(new Exception("onConfigureFailed"));
            break;
         }
         default:
            Intrinsics.checkNotNullParameter("session", session);
      }

   }

   @Override
   public final void onConfigured(CameraCaptureSession session) {
      switch (this.kind) {
         case 0:
            Intrinsics.checkNotNullParameter("session", session);
            this.owner.captureSession = session;
            break;
         case 1:
            Intrinsics.checkNotNullParameter("session", session);
            this.owner.captureSession = session;
            break;
         case 2: {
            Intrinsics.checkNotNullParameter("session", session);
            Camera2Session camera = this.owner;
            // The session is stored even when it is about to be closed, so the field can
            // afterwards refer to a closed session.
            camera.captureSession = session;
            // If closing was requested while configuration was in flight, the new session and the
            // device are both closed and no request starts.
            if (camera.closing) {
               session.close();
               CameraDevice device = camera.cameraDevice;
               if (device != null) {
                  device.close();
               }
            } else {
               try {
                  // The repeating request uses the session's template and gets the preview and
                  // capture surfaces only when their flags are set; a set flag with a null surface
                  // fails the not-null check.
                  CaptureRequest.Builder builder = camera.createRequestBuilder(camera.templateType);
                  if (camera.useSurfaceF) {
                     Surface surface = camera.previewSurface;
                     Intrinsics.checkNotNull(surface);
                     builder.addTarget(surface);
                  }

                  if (camera.useSurfaceH) {
                     Surface surface = camera.captureSurface;
                     Intrinsics.checkNotNull(surface);
                     builder.addTarget(surface);
                  }

                  // A separate request built from template 2 is used only to list its keys and is
                  // never submitted.
                  CaptureRequest request = camera.createRequestBuilder(2).build();
                  Intrinsics.checkNotNullExpressionValue("build(...)", request);
                  Iterable keys = request.getKeys();
                  Intrinsics.checkNotNullExpressionValue("getKeys(...)", keys);
                  Iterator iterator = keys.iterator();
                  Object found;
                  // Look for the post-processing key among the supported request keys
                  do {
                     if (!iterator.hasNext()) {
                        found = null;
                        break;
                     }

                     found = iterator.next();
                  } while (!Intrinsics.areEqual(((CaptureRequest.Key)found).getName(), CaptureKeys.postProcessKey.getName()));

                  // found is non-null only when a key with the same name as postProcessKey exists;
                  // then the shared flag is set true, and hdrEnabled is set when the settings ask
                  // for cameraKit.
                  if (found != null) {
                     CameraConstants.falseValue.update(Boolean.TRUE);
                     AbstractScanProcessor processor = camera.owner;
                     if (processor != null) {
                        // The owner is cast to CameraMarkScanner here, so any other processor
                        // subtype fails with ClassCastException.
                        CameraSettings settings = ((CameraMarkScanner)processor).settings;
                        if (settings != null && settings.cameraKit) {
                           camera.hdrEnabled = true;
                        }
                     }
                  }

                  AbstractScanProcessor processor = camera.owner;
                  if (processor != null) {
                     CameraSettings settings = ((CameraMarkScanner)processor).settings;
                     // In info mode the session's parameters are applied to the repeating builder
                     // before it is built.
                     if (settings != null && settings.isInfoMode()) {
                        camera.applyParameters(builder, false);
                     }
                  }

                  // Results go to captureListener on the background handler; returning here skips
                  // the break below.
                  session.setRepeatingRequest(builder.build(), camera.captureListener, camera.backgroundHandler);
                  return;
               } catch (CameraAccessException e) {
                  AbstractScanProcessor processor = camera.owner;
                  Intrinsics.checkNotNull(processor);
                  processor.fail(e);
               }
            }
            break;
         }
         default: {
            Intrinsics.checkNotNullParameter("session", session);
            Camera2Session camera = this.owner;
            camera.captureSession = session;
            // The head entry is completed with null, whatever its state; an empty list is left
            // alone.
            if (camera.pendingResults.size() > 0) {
               ((PendingResult)camera.pendingResults.removeFirst()).complete(null);
            }

            // capturing is cleared once the session is recorded, each time this kind configures
            // one.
            camera.capturing = false;
         }
      }

   }

   @Override
   public void onReady(CameraCaptureSession session) {
      switch (this.kind) {
         // Kind 3 does not call the base onReady.
         case 3:
            Intrinsics.checkNotNullParameter("session", session);
            break;
         default:
            super.onReady(session);
      }

   }
}
