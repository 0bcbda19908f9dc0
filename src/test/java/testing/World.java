package testing;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** The test world: the server stand-in on this machine (one per test JVM), and waiting for the app's threads. */
public final class World {
    private static StandInServer server;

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
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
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

    public static void ignore(IOException e) {
    }
}
