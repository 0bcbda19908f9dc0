package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import niska.sdk.internal.CameraCalibrationBase;
import niska.sdk.internal.CameraMarkScanner;
import p.niska.reflection.WrapperInterface;
import standin.CameraFeed;
import testing.World;

/**
 * The legacy camera backend that the scan page picks on this host, fed by the camera stand-in; native graphics, so that
 * a still picture's JPEG decodes to its pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraFeed.class)
public class CameraHolderTest {
    private static int count(CameraMarkScanner scanner, CounterType type) {
        return ((java.util.Map<CounterType, java.util.concurrent.atomic.AtomicInteger>) scanner.counters.primary).get(type).get();
    }

    @Test
    public void thePreviewHandsFramesToTheScannerAndTheTorchFollowsItsSetter() throws Exception {
        CameraCalibrationBase page = World.scan("qr-glare.png");
        CameraMarkScanner scanner = page.scanResults.cameraState;
        World.await("frames", 20000, () -> count(scanner, CounterType.PreviewProcessingCount) >= 2);
        CameraHolder holder = (CameraHolder) page.scanResults.backend;
        Camera camera = (Camera) ((WrapperInterface) holder.camera).underlyingObject();
        assertTrue(((CameraFeed) Shadow.extract(camera)).isPreviewing());
        assertEquals(scanner.previewSize.width, camera.getParameters().getPreviewSize().width);
        holder.setFlash(false);
        assertEquals("off", camera.getParameters().getFlashMode());
        holder.setFlash(true);
        assertEquals("torch", camera.getParameters().getFlashMode());
    }

    @Test
    public void aLightFrameTurnsExposureDownAndADimOneAsksForMore() throws Exception {
        CameraCalibrationBase page = World.scan("qr-bright.png");
        CameraHolder holder = (CameraHolder) page.scanResults.backend;
        // The frame is too bright: the scan pauses under a popup asking to avoid glare; once it is closed, exposure follows.
        World.await("exposure down", 20000, () -> {
            PopupWindow glare = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (glare != null) {
                glare.dismiss();
            }
            return holder.camera != null && holder.camera.getParameters().getExposureCompensation() < 0;
        });
        CameraMarkScanner scanner = page.scanResults.cameraState;
        assertTrue(scanner.referenceFound);
        Size2 size = scanner.previewSize;
        byte[] dim = new byte[(size.width + 15) / 16 * 16 * size.height * 3 / 2];
        BufferedImage frame = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        frame.createGraphics().drawImage(ImageIO.read(new File("stubs/camera/qr-dim.png")), 0, 0, size.width, size.height, null);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                dim[y * ((size.width + 15) / 16 * 16) + x] = (byte) (frame.getRGB(x, y) & 0xff);
            }
        }
        assertEquals(ExposureDirection.Positive, scanner.computeBrightness(dim, 90, (size.width + 15) / 16 * 16).direction);
        // A reference lost a moment ago leaves exposure as it is: only one gone for 3 s resets it.
        World.closeScan();
        scanner.referenceFound = false;
        scanner.lastPointsTime = System.currentTimeMillis();
        assertEquals(ExposureDirection.Unchanged, scanner.computeBrightness(dim, 90, (size.width + 15) / 16 * 16).direction);
    }

    @Test
    public void aCodeLinkingToTheScanSiteTakesAStillPictureThatEndsInItsVerdict() throws Exception {
        CameraCalibrationBase page = World.scan("qr-link.png");
        CameraMarkScanner scanner = page.scanResults.cameraState;
        World.await("capture", 20000, () -> count(scanner, CounterType.CaptureProcessingCount) >= 1);
        assertNotEquals(0, count(scanner, CounterType.CornerDetectedCount));
        World.await("verdict", 20000, () -> page.fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("Result") != null);
        assertTrue(page.scanResults.cameraHandler.getLooper().getThread().isAlive());
    }

    @Test
    public void withoutANetworkAStillCaptureGetsTheNoInternetAlert() throws Exception {
        CameraCalibrationBase page = World.scan("qr-glare.png");
        ConnectivityManager network = (ConnectivityManager) page.fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        World.show("qr-link.png");
        World.await("alert", 20000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page.fragment.getString(my.gov.moh.R.string.no_internet),
            ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(page.scanResults.cameraHandler.getLooper().getThread().isAlive());
    }

    @Test
    public void theZoomSliderReopensTheCameraAndScanningGoesOn() throws Exception {
        CameraCalibrationBase page = World.scan("qr-glare.png");
        CameraHolder holder = (CameraHolder) page.scanResults.backend;
        World.await("camera", 20000, () -> holder.camera != null);
        Object before = holder.camera;
        World.find(page.fragment.getView(), Slider.class, zoom -> zoom.getValueTo() == 3.0f).setValue(2.0f);
        World.await("camera reopened", 20000, () -> holder.camera != null && holder.camera != before);
        World.show("qr-MAL19985678AZ.png");
        World.await("verdict", 20000, () -> page.fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("Result") != null);
    }

    @Test
    public void theTorchDialogsTurnOffButtonTurnsTheFlashOff() throws Exception {
        CameraCalibrationBase page = World.scan("qr-glare.png");
        CameraHolder holder = (CameraHolder) page.scanResults.backend;
        World.await("camera", 20000, () -> holder.camera != null);
        CameraMarkScanner scanner = page.scanResults.cameraState;
        assertTrue(page.overlayImage.isSelected());
        new PreviewTask(scanner, 5).run();
        World.await("torch dialog", 5000, () -> page.fragment.getParentFragmentManager().findFragmentByTag("showTorchOffAlert") != null);
        DialogFragment dialog = (DialogFragment) page.fragment.getParentFragmentManager().findFragmentByTag("showTorchOffAlert");
        assertEquals(page.fragment.getString(my.gov.moh.R.string.torch_turn_off),
            ((TextView) dialog.requireDialog().findViewById(my.gov.moh.R.id.turn_off_torch)).getText().toString());
        dialog.requireDialog().findViewById(my.gov.moh.R.id.turn_off_torch).performClick();
        World.await("torch off", 5000, () -> !page.overlayImage.isSelected() && Boolean.FALSE.equals(page.enabledData.getValue()));
    }
}
