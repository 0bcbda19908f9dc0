package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.activation.ScanFragment;
import app.camera.CameraSettings;
import my.gov.moh.MainActivity;
import testing.World;

/** The settings page that an activated start puts first: what it writes the camera settings read, and it shows it again. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private static TextView named(ViewGroup list, String key) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (key.equals(String.valueOf(row instanceof EditText ? row.getHint() : row.getText()))) {
                return row;
            }
        }
        throw new AssertionError(key);
    }

    @Test
    public void changesReachTheCameraSettingsAndShowWhenThePageIsBuiltAgain() throws Exception {
        World.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent("android.intent.action.ABOUT")).setup().get();
        World.await("activation", 30000, () -> ShadowToast.getLatestToast() != null);
        Fragment setting = activity.getSupportFragmentManager().findFragmentByTag(activity.settingPage);
        View page = setting.getView();
        ViewGroup list = (ViewGroup) ((ViewGroup) page).getChildAt(0);
        CameraSettings camera = ScanFragment.session.cameraConfig;
        assertFalse(camera.enableTextureView);
        ((SwitchCompat) named(list, "certieye_enable_texture_view")).setChecked(true);
        named(list, "certieye_zoom_mode").setText("On");
        named(list, "certieye_exposure_value").setText("not a number");
        named(list, "certieye_center_y").setText("35");
        assertTrue(camera.enableTextureView);
        assertTrue(camera.isZoomEnabled());
        assertEquals(0.35f, camera.centerY, 1e-6);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("certieye_exposure_value", 0));
        // A number setting keeps its number while the field holds none, now and at the next start.
        named(list, "certieye_fix_iso").setText("");
        assertEquals("50", PreferenceManager.getDefaultSharedPreferences(activity).getString("certieye_fix_iso", "50"));
        named(list, "certieye_fix_iso").setText("80");
        assertEquals(80, camera.fixIso);

        // The page is built again, from the preferences.
        activity.getSupportFragmentManager().beginTransaction().detach(setting).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(setting).commitNow();
        ViewGroup shown = (ViewGroup) ((ViewGroup) setting.getView()).getChildAt(0);
        assertTrue(((SwitchCompat) named(shown, "certieye_enable_texture_view")).isChecked());
        assertEquals("On", named(shown, "certieye_zoom_mode").getText().toString());
    }
}
