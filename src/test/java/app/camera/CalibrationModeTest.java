package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import my.gov.moh.R;
import niska.sdk.internal.CameraCalibrationBase;
import standin.CameraFeed;
import testing.World;

/**
 * Calibration mode, which the app turns on only in builds whose package starts with "excalibur". These tests begin
 * behind that gate: they do what such a build does once its camera is open (the backend recorded, the camera tabs and
 * controls built), then scan with the camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalibrationModeTest {
    @After
    public void close() {
        World.closeScan();
    }

    private static CameraCalibrationBase calibrating() throws Exception {
        CameraCalibrationBase page = World.scan("qr-glare.png");
        CameraBackend backend = page.scanResults.backend;
        CameraConstants.isoValue.update(backend instanceof CameraHolder ? 1 : 2);
        CameraConstants.zeroValue.update(backend.getCameraName());
        page.setupCameraTabs();
        World.show("qr-MAL19985678AZ.png");
        return page;
    }

    private static View button(CameraCalibrationBase page, String text) {
        View button = World.find(page.rootView.findViewById(R.id.detail_favorite), TextView.class, shown -> text.contentEquals(shown.getText()));
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        return button;
    }

    /** The view showing the text: the view itself or one below it. */

    @Test
    public void aScanIsChartedAndLoggedAndTheReportZipIsMailed() throws Exception {
        CameraCalibrationBase page = calibrating();
        World.await("charted", 20000, () -> page.leftOverlay.getData().i.size() == 1);
        String key = CameraConstants.isoValue.value + "/" + CameraConstants.zeroValue.value;
        assertEquals(1, page.resultsByCamera.get(key).values.size());
        assertEquals(1, page.calibrationByCamera.get(key).values.size());
        String log = new String(Files.readAllBytes(page.getQueueByKey().get(key).peek().toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("brightness"));
        assertTrue(page.previewView.getText().length() > 0);
        World.await("the next calibration step", 20000, () -> CameraConstants.frameCount == 1);

        button(page, "Report").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        World.await("the mail", 20000, () -> app.peekNextStartedActivity() != null);
        Intent mail = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(3, mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        File zip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Report.zip");
        try (ZipFile report = new ZipFile(zip)) {
            String text = new String(report.getInputStream(report.getEntry("Report.log")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text, text.startsWith(log));
        }
    }

    @Test
    public void theCameraKitsSeriesAreKeptApartAndShown() throws Exception {
        CameraCalibrationBase page = calibrating();
        page.getHost().cameraConfig.cameraKit = true;
        World.await("charted", 20000, () -> page.leftOverlay.getData().i.size() == 1);
        String key = CameraConstants.isoValue.value + "/" + CameraConstants.zeroValue.value;
        assertTrue(page.resultsByCamera.get(key + "+superclera").n);
    }

    @Test
    public void theTestToggleStopsCalibrationStepsUntilCalibrationIsCheckedAgain() throws Exception {
        CameraCalibrationBase page = calibrating();
        button(page, "Test").performClick();
        assertTrue(CameraConstants.isFocusLocked);
        World.await("charted", 20000, () -> page.leftOverlay.getData().i.size() == 1);
        World.await("the verdict", 20000, () -> page.fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("Result") != null);
        assertEquals(0, CameraConstants.frameCount);
        button(page, "Calibration").performClick();
        assertFalse(CameraConstants.isFocusLocked);
    }
}
