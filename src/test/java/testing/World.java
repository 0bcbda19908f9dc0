package testing;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import app.activation.ScanFragment;
import my.gov.moh.MainActivity;
import niska.sdk.internal.CameraCalibrationBase;
import standin.CameraFeed;
import standin.StandInServer;

/** The test world: the server stand-in on this machine (one per test JVM), and waiting for the app's threads. */
public final class World {
    private static StandInServer server;
    private static ActivityController<MainActivity> scanning;

    private World() {
    }

    /** The server stand-in, serving a fresh copy of stubs/server, and the JVM's proxy pointing at it. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            Path data = Files.createTempDirectory("stand-in");
            for (File f : new File("stubs/server").listFiles()) {
                Files.copy(f.toPath(), data.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
            server = new StandInServer(data.toFile());
            server.useAsProxy();
        }
        // Frames come every 16 ms of the test clock, as on a device, rather than at once: the scan page's frame
        // callbacks post themselves again each frame.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        framesAsOnADevice();
        server.exchanges.clear();
        server.suspended.clear();
        server.appVersion = "OK";
        return server;
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void await(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Frames and the fragment transactions that follow them come with the next frames of the clock.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Lets the app run on for a while, the main looper with it. */
    public static void pass(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** The first view under view (itself included) of the type that the test accepts, or null. */
    public static <T extends View> T find(View view, Class<T> type, Predicate<T> which) {
        if (type.isInstance(view) && which.test(type.cast(view))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The launcher start with camera permission given and the camera stand-in (the test's shadow) seeing the image in
     * stubs/camera; the scan page's preview gets its surface. Returns the scan page's camera side.
     */
    public static CameraCalibrationBase scan(String image) throws Exception {
        if (server == null) {
            server();
        }
        framesAsOnADevice();
        Application app = RuntimeEnvironment.getApplication();
        CameraFeed.install();
        show(image);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("certieye_enable_texture_view", true).commit();
        scanning = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        MainActivity activity = scanning.get();
        await("scan page", 30000, () -> CameraFeed.showSurfaces(activity.getWindow().getDecorView()));
        return (CameraCalibrationBase) ((ScanFragment) activity.getSupportFragmentManager().findFragmentByTag("Scan")).adaptor;
    }

    private static void framesAsOnADevice() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Lets the camera stand-in see the image of stubs/camera from its next frame on. */
    public static void show(String image) {
        CameraFeed.image = new File("stubs/camera", image);
    }

    /** Closes the activity that scan() started, so its camera and drawing threads end before the next test. */
    public static void closeScan() {
        if (scanning != null) {
            scanning.pause().stop().destroy();
            scanning = null;
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }
}
