package tasks;

import app.kotlin.internal.Intrinsics;

import app.activation2.DismissHandler;
import app.activation2.QrVerifier;
import app.camera.AlertDialogHelper;
import app.dispatch.DispatchTask;
import app.screens.SplashFragment;
import app.screens.VideoScanFragment;

import dialogs.DialogParams;

import drag.DragTracker;

import emoji.FontLoader;

import executors.SerialExecutor;

import fonts.FontResult;

import j0.u_2;

import helpers.TypefaceHelper;

import icons.IconToggle;
import icons.TapDetector;

import loading.LoadCallback;

import metadata.HitBuilder;

import preview.PreviewScanResult;

import process.LifecycleEvent;
import process.ShowResultAction;

import results.LiveDispatcher;

import app.scan.AbstractScanProcessor;

import toggles.ToggleTarget;

import tracing.TraceInit;
import tracing.Tracer;

import typefaces.TypefaceFactory;

import ui.shape.ShapeConstraintLayout;

import work.WorkTask;
import work.WorkTracker;

import p.niska.reflection.CommonCamera;
import niska.sdk.internal.JNIProccessor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.widget.AutoCompleteTextView;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.nio.MappedByteBuffer;

/**
 * Runnable whose behaviour and target type are chosen by kind; the target must have the type that
 * its case casts to.
 */
public final class MultiTaskRunnable implements Runnable {
   public final int kind;
   public final Object target;

   public MultiTaskRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            Activity activity = (Activity)this.target;
            // A finishing activity is left alone.
            if (!activity.isFinishing()) {
               int sdk = Build.VERSION.SDK_INT;
               if (sdk >= 28) {
                  Class holder = RecreateHelper.holderClass;
                  activity.recreate();
               } else {
                  Class holder = RecreateHelper.holderClass;
                  // Only API 26 and 27 take the reflective relaunch; the other older levels use a
                  // plain recreate inside the same watcher setup.
                  int legacy = sdk != 26 && sdk != 27 ? 0 : 1;
                  Method relaunch = RecreateHelper.relaunchMethod;
                  // Falls back to a plain recreate when the reflective path is unavailable or fails.
                  fallback: {
                     // Needs at least one hook, and on 26/27 also the relaunch method; otherwise
                     // this falls through to a plain recreate.
                     if ((legacy == 0 || relaunch != null) && (RecreateHelper.secondHook != null || RecreateHelper.firstHook != null)) {
                        failed: {
                           Object key;
                           Throwable error;
                           Object receiver;
                           Application application;
                           RecreateWatcher watcher;
                           try {
                              key = RecreateHelper.keyField.get(activity);
                              // A missing key or receiver means the reflective state is unusable,
                              // so a plain recreate is done instead.
                              if (key == null) {
                                 break fallback;
                              }
                              receiver = RecreateHelper.receiverField.get(activity);
                              if (receiver == null) {
                                 break fallback;
                              }
                              application = activity.getApplication();
                              watcher = new RecreateWatcher(activity);
                              // The watcher is registered before recreating so it sees the new
                              // activity's lifecycle.
                              application.registerActivityLifecycleCallbacks(watcher);
                           } catch (Throwable e) {
                              error = e;
                              break failed;
                           }
                           Handler handler = RecreateHelper.mainHandler;
                           try {
                              handler.post(new PostedTask(0, watcher, key));
                              try {
                                 if (sdk != 26 && sdk != 27) {
                                    activity.recreate();
                                 } else {
                                    Integer zero = 0;
                                    // The argument order and count must match the reflected
                                    // relaunch method exactly, or invoke throws and the plain
                                    // recreate follows.
                                    Object[] args = new Object[9];
                                    args[0] = key;
                                    args[1] = null;
                                    args[2] = null;
                                    args[3] = zero;
                                    Boolean no = Boolean.FALSE;
                                    args[4] = no;
                                    args[5] = null;
                                    args[6] = null;
                                    args[7] = no;
                                    args[8] = no;
                                    relaunch.invoke(receiver, args);
                                 }
                              } finally {
                                 // Posted in finally so the watcher follow-up is queued even when
                                 // the recreate throws.
                                 handler.post(new PostedTask(application, watcher, 1, false));
                              }
                              // Success returns here; every failure above ends in the plain
                              // recreate below.
                              return;
                           } catch (Throwable e) {
                              error = e;
                           }
                        }
                     }
                  }
                  activity.recreate();
               }
            }
            return;
         }
         case 1: {
            WorkTracker tracker = (WorkTracker)this.target;
            tracker.getClass();
            // The task is queued on the tracker's serial executor rather than run on this thread.
            WorkTask task = new WorkTask(3, tracker);
            ((SerialExecutor)tracker.executor).execute(task);
            return;
         }
         case 2:
            ((Runnable)this.target).run();
            return;
         case 3:
            JNIProccessor.syncLock.parseParameters((CommonCamera.Parameters)this.target);
            return;
         case 4: {
            Throwable throwable = (Throwable)this.target;
            Intrinsics.f("$t", throwable);
            // Collects the error text into a local writer; the text is not used afterwards.
            StringWriter writer = new StringWriter();
            PrintWriter printer = new PrintWriter(writer);
            // For an undeclared wrapper, the wrapped cause is written before the outer throwable.
            if (throwable instanceof UndeclaredThrowableException) {
               UndeclaredThrowableException undeclared = (UndeclaredThrowableException)throwable;
               if (undeclared.getUndeclaredThrowable() != null) {
                  if (undeclared.getUndeclaredThrowable() instanceof InvocationTargetException) {
                     undeclared.getUndeclaredThrowable().printStackTrace(printer);
                  }
                  if (undeclared.getUndeclaredThrowable().getLocalizedMessage() != null) {
                     String localizedMessage = undeclared.getUndeclaredThrowable().getLocalizedMessage();
                     Intrinsics.c(localizedMessage);
                     printer.write(localizedMessage);
                  }
                  if (undeclared.getUndeclaredThrowable().getMessage() != null) {
                     String message = undeclared.getUndeclaredThrowable().getMessage();
                     Intrinsics.c(message);
                     printer.write(message);
                  }
                  undeclared.getUndeclaredThrowable().printStackTrace(printer);
               }
            }
            if (throwable.getLocalizedMessage() != null) {
               printer.write(throwable.getLocalizedMessage());
            }
            if (throwable.getMessage() != null) {
               String message = throwable.getMessage();
               Intrinsics.c(message);
               printer.write(message);
            }
            throwable.printStackTrace(printer);
            return;
         }
         case 5: {
            O2.d_2 settler = (O2.d_2)this.target;
            // The pending flag is cleared first, so a later request can post this again.
            settler.c = false;
            SideSheetBehavior behavior = (SideSheetBehavior)settler.e;
            DragTracker tracker = behavior.i;
            // Settling continues while the tracker still has steps left.
            if (tracker != null && tracker.step()) {
               settler.a(settler.b);
            } else if (behavior.h == 2) {
               behavior.r(settler.b);
            }
            return;
         }
         case 6:
            ((ToggleTarget)this.target).update(false);
            return;
         case 7:
            ((IconToggle)this.target).update(true);
            return;
         case 8: {
            TapDetector detector = (TapDetector)this.target;
            boolean popupShowing = detector.textView.isPopupShowing();
            // update runs before the field is stored, so it still sees the previous popup state.
            detector.update(popupShowing);
            detector.popupShowing = popupShowing;
            return;
         }
         case 9:
            ((ShapeConstraintLayout)this.target).updateShape();
            return;
         case 10: {
            QrVerifier verifier = (QrVerifier)this.target;
            Intrinsics.f("this$0", verifier);
            verifier.reset();
            DispatchTask task = new DispatchTask(23, verifier, "NOT ASSIGN");
            verifier.handler.post(task);
            // Order: reset, queue the "NOT ASSIGN" dispatch, clear the text, then emit state 2.
            verifier.showText("");
            Integer state = 2;
            verifier.state.emit(state);
            return;
         }
         case 11:
            Intrinsics.f("this$0", (SplashFragment)this.target);
            return;
         case 12: {
            AutoCompleteTextView textView = (AutoCompleteTextView)this.target;
            Intrinsics.f("$textView", textView);
            // Setting the same text again and requesting layout forces the view to refresh its
            // display.
            textView.setText(textView.getText());
            textView.requestLayout();
            return;
         }
         case 13: {
            u_2 fragment = (VideoScanFragment)this.target;
            Intrinsics.f("this$0", fragment);
            AlertDialogHelper builder = new AlertDialogHelper(fragment.requireContext(), 2132017471);
            String message = fragment.getString(2131952040);
            ((DialogParams)builder.params).message = message;
            Dialog dialog = builder.create();
            // The dismiss handler is attached before show so every dismissal reaches it.
            dialog.setOnDismissListener(new DismissHandler(1, fragment));
            dialog.show();
            return;
         }
         case 14:
            ((androidx.activity.a_2)this.target).invalidateOptionsMenu();
            return;
         case 15:
            LiveDispatcher.dispatch((LiveDispatcher)this.target);
            return;
         case 16:
            ((androidx.activity.b)this.target).b();
            return;
         case 17: {
            FontLoader loader = (FontLoader)this.target;
            Object lock;
            lock = loader.lock;
            synchronized (lock) {
               // A cleared callback means nobody is waiting, so the font is not fetched.
               if (loader.callback == null) {
                  return;
               }
            }
            try {
               FontResult font = loader.fetchFont();
               int resultCode = font.resultCode;
               // Result 2 only takes and releases the lock, then fails below like any other
               // nonzero code.
               if (resultCode == 2) {
                  Object lock1;
                  lock1 = loader.lock;
                  synchronized (lock1) {}
               }
               if (resultCode != 0) {
                  // Any nonzero code goes to the catch below and reaches onFailed.
                  throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
               }
               HitBuilder repo;
               try {
                  int flag = TraceInit.flag;
                  Tracer.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                  TypefaceHelper helper = loader.helper;
                  Context context = loader.context;
                  helper.getClass();
                  FontResult[] fonts = {font};
                  Typeface typeface = TypefaceFactory.impl.create(context, fonts, 0);
                  MappedByteBuffer buffer = AbstractScanProcessor.mapFile(loader.context, font.uri);
                  if (buffer == null || typeface == null) {
                     throw new RuntimeException("Unable to open file.");
                  }
                  try {
                     Tracer.begin("EmojiCompat.MetadataRepo.create");
                     repo = new HitBuilder(typeface, PreviewScanResult.parse(buffer));
                  } catch (Throwable e) {
                     int flag1 = TraceInit.flag;
                     Tracer.end();
                     throw e;
                  }
                  Tracer.end();
               } catch (Throwable e) {
                  int flag1 = TraceInit.flag;
                  Tracer.end();
                  throw e;
               }
               Tracer.end();
               // The callback is read and called under the lock, so it cannot be cleared
               // mid-delivery.
               synchronized (loader.lock) {
                  LoadCallback callback = loader.callback;
                  if (callback != null) {
                     // An exception from onLoaded itself is caught below and reported through
                     // onFailed.
                     callback.onLoaded(repo);
                  }
               }
               // Cleanup runs after both success and failure.
               loader.cleanup();
            } catch (Throwable error) {
               synchronized (loader.lock) {
                  LoadCallback callback = loader.callback;
                  if (callback != null) {
                     callback.onFailed(error);
                  }
               }
               loader.cleanup();
            }
            return;
         }
         default: {
            ShowResultAction owner = (ShowResultAction)this.target;
            Intrinsics.f("this$0", owner);
            int resumed = owner.resumedCount;
            androidx.lifecycle.a_2 registry = owner.registry;
            // Pause is sent only when nothing is resumed, and stop only after a pause has been
            // sent.
            if (resumed == 0) {
               owner.pauseSent = true;
               registry.d(LifecycleEvent.ON_PAUSE);
            }
            if (owner.startedCount == 0 && owner.pauseSent) {
               registry.d(LifecycleEvent.ON_STOP);
               owner.stopSent = true;
            }
            return;
         }
      }

   }
}
