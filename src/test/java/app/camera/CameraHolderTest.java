package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import niska.sdk.internal.CameraCalibrationBase;
import niska.sdk.internal.CameraMarkScanner;
import p.niska.reflection.WrapperInterface;
import standin.CameraFeed;
import testing.World;

/** The legacy camera backend that the scan page picks on this host, fed by the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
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
        World.await("exposure down", 20000,
            () -> holder.camera != null && holder.camera.getParameters().getExposureCompensation() < 0);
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
    }

    @Test
    public void aCodeLinkingToTheScanSiteTakesAStillPicture() throws Exception {
        CameraCalibrationBase page = World.scan("qr-link.png");
        CameraMarkScanner scanner = page.scanResults.cameraState;
        World.await("capture", 20000, () -> count(scanner, CounterType.CaptureProcessingCount) >= 1);
        assertNotEquals(0, count(scanner, CounterType.CornerDetectedCount));
    }
}
