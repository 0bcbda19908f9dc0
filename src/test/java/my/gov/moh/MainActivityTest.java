package my.gov.moh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.activation.IdentifierStatus;
import app.screens.SplashFragment;
import standin.StandInServer;
import testing.World;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartShowsTheSplashAndActivatesAtTheServer() throws Exception {
        StandInServer server = World.server();
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class,
            new Intent(Intent.ACTION_MAIN)).setup();
        MainActivity activity = started.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SplashFragment);
        World.await("activation", 30000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(IdentifierStatus.IdentifierOK.name(), ShadowToast.getTextOfLatestToast());
        assertTrue(server.exchanges.stream().anyMatch(e -> e.path.startsWith("/init/7/android/")));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Scan"));
    }
}
