package my.gov.moh;

import android.app.Application;

import java.lang.ref.WeakReference;

import app.collect.ContextHolder;

/** The app's process: until an activity gives its own, the scanner works in the application's context (a push). */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.contextRef = new WeakReference<>(this);
    }
}
