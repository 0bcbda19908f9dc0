package app.niska.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import my.gov.moh.MainActivity;
import standin.StandInServer;
import testing.World;

/** A push message reaching the running app: the receiver hands it to the service, and an upload request connects. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
    @Test
    public void anUploadPushReachesTheServiceWhichConnectsToTheServer() throws Exception {
        StandInServer server = World.server();
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        World.await("the app's connect", 20000, () -> server.exchanges.stream().anyMatch(e -> e.path.startsWith("/init/7/android/")));
        server.exchanges.clear();
        push("RPC-UPLOAD-1");
        assertTrue(server.exchanges.stream().anyMatch(e -> e.path.startsWith("/init/7/android/")));
    }

    /** Sends a push message as the host does, and runs the service that the receiver starts for it. */
    static void push(String message) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
            .addCategory(app.getPackageName()).putExtra("message", message));
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(AlternativeService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AlternativeService.class, started).create().get().onHandleIntent(started);
    }
}
