package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.activation.ActivationManager;
import app.activation.IdentifierStatus;
import app.activation.ScanFragment;
import app.activation.StartupTask;
import app.camera.CapturedFrame;
import app.camera.Size2;
import app.collect.ContextHolder;
import app.net2.AppRequestHelper;
import niska.sdk.internal.JNIProccessor;
import standin.StandInServer;
import testing.World;

/** The network layer against the server stand-in: activation's connect, its error paths, the report upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanControllerTest {
    /** Activates as MainActivity does, with this app's identifier, and waits for the answer. */
    private static IdentifierStatus activate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> answer = new AtomicReference<>();
        ActivationManager.start(activity, SdkContextRegistry.contexts[0].identifier, status -> {
            answer.set(status);
            return null;
        });
        World.await("activation", 60000, () -> answer.get() != null);
        return (IdentifierStatus) answer.get();
    }

    @Test
    public void connectFetchesInitAndModelDataAndPostsTheAppEnvironment() throws Exception {
        StandInServer server = World.server();
        assertEquals(IdentifierStatus.IdentifierOK, activate());
        assertTrue(server.exchanges.stream().anyMatch(e -> e.path.startsWith("/init/7/android/")));
        for (String kind : new String[] {"threshold", "screen", "model"}) {
            assertTrue(kind, server.exchanges.stream().anyMatch(e -> e.path.equals("/models/" + kind + "/2")));
        }
        World.await("appEnv post", 10000, () -> server.exchanges.stream()
            .anyMatch(e -> e.path.equals("/ooapi/request") && "appEnv".equals(e.fields.get("request"))));
        assertTrue(ScanFragment.session.remoteSettings.modelLoaded);
    }

    @Test
    public void noServerGivesNoNetworkAndATerminatedAppIsNotUpToDate() throws Exception {
        StandInServer server = World.server();
        int closed;
        try (ServerSocket unused = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = unused.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        System.setProperty("https.proxyPort", String.valueOf(closed));
        try {
            assertEquals(IdentifierStatus.IdentiferNoNetwork, activate());
        } finally {
            server.useAsProxy();
        }
        server.appVersion = "TERMINATED";
        assertEquals(IdentifierStatus.AppNotUpdateToDate, activate());
    }

    @Test
    public void aScanReportIsUploadedWithItsThumbnail() throws Exception {
        StandInServer server = World.server();
        assertEquals(IdentifierStatus.IdentifierOK, activate());
        byte[] png = Files.readAllBytes(Paths.get("stubs/camera/qr-MAL19985678AZ.png"));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        JNIProccessor processor = JNIProccessor.getInstance();
        JNIProccessor.ProcessorOutput output = processor._1(
            new CapturedFrame(new Size2(bitmap.getWidth(), bitmap.getHeight()), null, bitmap, null, null, false), true, false);
        output.supported = true;
        processor._12(output);
        new StartupTask(output, false, 0).run();
        World.await("report", 20000, () -> server.exchanges.stream().anyMatch(e -> e.method.equals("POST") && e.path.endsWith("/scanapi/4.0/submit")));
        StandInServer.Exchange report = server.exchanges.stream()
            .filter(e -> e.method.equals("POST") && e.path.endsWith("/scanapi/4.0/submit")).findFirst().get();
        String xml = JNIProccessor._17(report.fields.get("xml"), "Live");
        assertTrue(xml.contains(output.getUUID()));
        assertTrue(xml.contains("<locale_id>" + Locale.getDefault().toLanguageTag() + "</locale_id>"));
        StandInServer.Exchange thumbnail = server.exchanges.stream()
            .filter(e -> e.method.equals("PUT") && e.path.endsWith(output.getUUID() + "-file2.jpg")).findFirst().get();
        assertEquals(new String(output.getThumbnail(), "ISO-8859-1"), new String(thumbnail.body, "ISO-8859-1"));
    }

    @Test
    public void responsesAreCachedDespiteNoStoreAndADownloadNeedsNoPageForItsProgress() throws Exception {
        World.server();
        assertEquals(IdentifierStatus.IdentifierOK, activate());
        ScanController controller = ScanFragment.session;
        int before = controller.cacheDir.writeSuccessCount();
        try (Response response = controller.baseClient.newCall(new Request.Builder()
            .url("https://cdn.product.example/models/model/9").build()).execute()) {
            assertEquals("stand-in model data", response.body().string().split("\n")[1]);
            assertTrue(response.headers("Cache-Control").contains("no-cache"));
        }
        assertEquals(before + 1, controller.cacheDir.writeSuccessCount());
        ContextHolder.contextRef = null;
        try (Response response = controller.progressClient.newCall(new Request.Builder()
            .url("https://cdn.product.example/models/screen/9").build()).execute()) {
            assertEquals("stand-in screen data", response.body().string().split("\n")[1]);
        }
    }

    @Test
    public void hostLookupsAreCachedAndFailuresAreNot() throws Exception {
        AppRequestHelper dns = new AppRequestHelper(2);
        List<?> first = dns.lookup("localhost");
        assertTrue(first.contains(InetAddress.getByName("127.0.0.1")));
        assertSame(first, dns.lookup("localhost"));
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                dns.lookup("nowhere.invalid");
                fail();
            } catch (UnknownHostException expected) {
                assertNotNull(expected);
            }
        }
    }
}
