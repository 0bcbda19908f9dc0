/*
 * Starts activation for an identifier. It prepares the environment, keeps a weak reference to the
 * activity, preloads native assets, then looks up a registered SdkContext. If one is found, it
 * records the vendor name in static ScanFragment fields and shared preferences, creates the
 * ScanController session and runs BackgroundTask on a new thread. Otherwise onFinished gets
 * IdentiferExpired at once, on the caller's thread.
 */
package app.activation;

import app.collect.ContextHolder;
import app.config.SessionConfig;
import app.kotlin.internal.Intrinsics;
import app.net.BackgroundTask;
import app.net.ScanController;
import app.net.SdkContext;
import app.net.SdkContextRegistry;
import app.setup.EnvironmentSetup;
import callbacks.Transformer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

import niska.sdk.internal.JNIProccessor;

public abstract class ActivationManager {
    public static void start(Activity activity, String identifier, Transformer onFinished) {
        Intrinsics.checkNotNullParameter("context", activity);
        Intrinsics.checkNotNullParameter("identifier", identifier);
        try {
            EnvironmentSetup.prepare(activity);
        } catch (Exception ex) {
            // ignored; activation goes on without it
        }
        // A weak reference lets the activity be garbage collected even while this static holder
        // points to it.
        ContextHolder.contextRef = new WeakReference<>(activity);

        JNIProccessor.preloadAssets();

        SdkContext context = (SdkContext) SdkContextRegistry.byIdentifier.get(identifier);
        if (context != null) {
            ScanFragment.vendorId = context.customerName;
            // apply() writes the vendor name asynchronously, and start does not wait for it.
            SharedPreferences sharedPreferences = activity.getApplication().getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE);
            sharedPreferences.edit()
                    .putString("app_name", ScanFragment.vendorId)
                    .apply();

            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue("getApplicationContext(...)", applicationContext);
            SessionConfig session = new SessionConfig();
            String vendorId = ScanFragment.vendorId;
            Intrinsics.checkNotNull(vendorId);
            // The session is created and stored before the background thread is started.
            ScanFragment.session = new ScanController(applicationContext, session, vendorId);
            BackgroundTask task = new BackgroundTask(context, activity, onFinished, 1);
            new Thread(task).start();
        } else {
            onFinished.transform(IdentifierStatus.IdentiferExpired);
        }
    }
}
