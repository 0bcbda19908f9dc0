package my.gov.moh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.activation.ActivationManager;
import app.activation.IdentifierStatus;
import app.screens.MenuFragment;
import app.screens.PlaceholderFragment;
import app.screens.SerialCheckFragment;
import app.screens.SettingFragment;
import app.screens.SplashFragment;
import my.gov.moh.fragment.SupportedDeviceFragment;
import standin.StandInServer;
import testing.World;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Starts the app with an intent action and waits for activation to answer. */
    private static MainActivity start(String action) throws Exception {
        World.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(action)).setup().get();
        World.await("activation", 30000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(IdentifierStatus.IdentifierOK.name(), ShadowToast.getTextOfLatestToast());
        return activity;
    }

    /** The page that the action opened: shown in the container, above the settings page. */
    private static Fragment page(MainActivity activity) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(activity.aboutPage);
        assertNotNull(page);
        assertSame(page, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(page.getView().isShown());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(activity.settingPage));
        return page;
    }

    @Test
    public void launcherStartShowsTheSplashAndActivatesAtTheServer() throws Exception {
        StandInServer server = World.server();
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class,
            new Intent(Intent.ACTION_MAIN)).setup();
        MainActivity activity = started.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SplashFragment);
        // The splash shows the models' download progress while activation runs.
        AtomicReference<String> progress = new AtomicReference<>("");
        World.await("activation", 30000, () -> {
            TextView shown = activity.findViewById(R.id.tv_z);
            if (shown != null && shown.getText().length() > 0) {
                progress.set(shown.getText().toString());
            }
            return ShadowToast.getLatestToast() != null;
        });
        assertTrue(progress.get(), progress.get().matches("[1-9][0-9]*/[0-9]+"));
        assertEquals(IdentifierStatus.IdentifierOK.name(), ShadowToast.getTextOfLatestToast());
        assertTrue(server.exchanges.stream().anyMatch(e -> e.path.startsWith("/init/7/android/")));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Scan"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(activity.settingPage) instanceof SettingFragment);
    }

    @Test
    public void aboutOpensTheAboutPage() throws Exception {
        Fragment page = page(start("android.intent.action.ABOUT"));
        assertTrue(page instanceof PlaceholderFragment);
        // The page hides the settings page under it.
        assertEquals(PixelFormat.OPAQUE, page.getView().getBackground().getOpacity());
    }

    @Test
    public void scanOpensTheSerialCheck() throws Exception {
        assertTrue(page(start("android.intent.action.SCAN")) instanceof SerialCheckFragment);
    }

    @Test
    public void contactOpensTheContactMenu() throws Exception {
        assertTrue(page(start("android.intent.action.CONTACT")) instanceof MenuFragment);
    }

    @Test
    public void supportOpensTheSupportedDevices() throws Exception {
        assertTrue(page(start("android.intent.action.SUPPORT")) instanceof SupportedDeviceFragment);
    }

    @Test
    public void anUnknownIdentifierIsExpiredAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        AtomicReference<Object> answer = new AtomicReference<>();
        ActivationManager.start(activity, "NOT-A-CUSTOMER", status -> {
            answer.set(status);
            return null;
        });
        assertEquals(IdentifierStatus.IdentiferExpired, answer.get());
    }
}
