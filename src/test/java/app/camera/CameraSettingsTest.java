package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.collect.ContextHolder;
import app.config.SessionConfig;
import app.net.ScanController;

/** Per-device camera settings, as the session builds them for this device's brand and model. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.contextRef = new WeakReference<>(app);
    }

    private CameraSettings on(String brand, String model) {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setModel(model);
        return new ScanController(app, new SessionConfig(), "MOH").cameraConfig;
    }

    @Test
    public void listedModelsGetTheirSettingsAndOthersTheDefaults() {
        CameraSettings mi8 = on("Xiaomi", "MI 8");
        assertEquals("mi_8", mi8.defaultModelName);
        assertFalse(mi8.autoExposure);
        assertTrue(mi8.cam2Override);

        CameraSettings blackview = on("Blackview", "S8");
        assertEquals("blackview_s8", blackview.defaultModelName);
        assertEquals("continuous-picture", blackview.autoMode);
        assertEquals(0.15f, blackview.defaultScale, 1e-6);

        CameraSettings unknown = on("Acme", "Phone 1");
        assertEquals("default", unknown.defaultModelName);
        assertTrue(unknown.autoExposure);
        assertEquals("auto", unknown.autoMode);
    }
}
