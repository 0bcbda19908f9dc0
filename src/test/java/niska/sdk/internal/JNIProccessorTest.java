package niska.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.camera.CapturedFrame;
import app.collect.ContextHolder;
import app.camera.Size2;

/** The processor library (the stand-in in stubs/native), loaded by JNIProccessor's own static block. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JNIProccessorTest {
    /** As ActivationManager.start does: the processor copies its assets with this context. */
    @Before
    public void setUp() {
        ContextHolder.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
    }

    private static ImageHolder capture(String image) throws IOException {
        byte[] png = Files.readAllBytes(Paths.get("stubs/camera", image));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        return new CapturedFrame(new Size2(bitmap.getWidth(), bitmap.getHeight()), null, bitmap, null, null, false);
    }

    @Test
    public void aFrameGivesItsCodeAndItsBrightnessVerdict() throws IOException {
        JNIProccessor processor = new JNIProccessor(new JNIProccessor.ProcessorConfig());
        JNIProccessor.ProcessorOutput printed = processor._1(capture("qr-MAL19985678AZ.png"), false, false);
        assertEquals("MAL19985678AZ", printed.barcodeID);
        assertEquals("QRCode", printed.type);
        assertNull(printed.markStatus);
        assertEquals("TooBright", processor._1(capture("qr-glare.png"), false, false).markStatus);
        assertEquals("TooDark", processor._1(capture("qr-dark.png"), false, false).markStatus);
    }

    @Test
    public void theCipherRoundTripsAndEmptyModelDataIsRefused() {
        String sealed = JNIProccessorImpl._16("<request><id>7</id></request>", "a key");
        assertNotEquals("<request><id>7</id></request>", sealed);
        assertEquals("<request><id>7</id></request>", JNIProccessorImpl._17(sealed, "a key"));
        assertNotEquals("<request><id>7</id></request>", JNIProccessorImpl._17(sealed, "another key"));
        assertFalse(JNIProccessorImpl._29("screen", "2", new byte[0]));
    }
}
