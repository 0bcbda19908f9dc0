package app.niska.helper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import testing.World;

/** A push that starts the app's process for itself (a test JVM of its own): no page has been opened in it. */
@RunWith(RobolectricTestRunner.class)
public class PushToANewProcessTest {
    @Test
    public void anUploadPushResendsTheReportKeptByAnEarlierRun() throws Exception {
        StandInServer server = World.server();
        SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("com.infotoo.certieye.failed_report", 0);
        // The stored copy that a scan kept while the server was down: base64 of the gzipped report parcel.
        Bundle report = new Bundle();
        report.putString("log_id", "43");
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(report);
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(copy)) {
            zip.write(parcel.marshall());
        }
        parcel.recycle();
        kept.edit().putString("43", Base64.encodeToString(copy.toByteArray(), Base64.DEFAULT)).commit();

        PushTest.push("RPC-UPLOAD-43");
        World.await("report resent", 20000, () -> kept.getAll().isEmpty()
            && server.exchanges.stream().anyMatch(e -> e.path.endsWith("/scanapi/4.0/submit")));
    }
}
