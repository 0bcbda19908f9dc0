package start;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import my.gov.moh.MainActivity;
import standin.CameraFeed;
import standin.StandInServer;
import testing.World;

/**
 * The README's start command, the host's part only: MainActivity under Robolectric with the intent action -Daction
 * (default MAIN), the server stand-in on this machine, and the camera stand-in showing -Dimage (nothing if unset). The
 * looper runs for -Dseconds (default 15); then the texts on screen and the requests the server saw are printed and the
 * screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        StandInServer server = World.server();
        Application app = RuntimeEnvironment.getApplication();
        CameraFeed.install();
        String image = System.getProperty("image", "");
        CameraFeed.image = image.isEmpty() ? null : new File(image);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera preview on a TextureView (the app's own setting), whose surface the display stand-in gives.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("certieye_enable_texture_view", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
            new Intent(System.getProperty("action", Intent.ACTION_MAIN))).setup().get();
        long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 15);
        android.widget.Toast toast = null;
        boolean preview = false;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // Once the scan page is on screen, its preview gets a surface.
            preview = preview || CameraFeed.showSurfaces(activity.getWindow().getDecorView());
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("== On screen: " + activity.getFragmentHost().findFragmentById(my.gov.moh.R.id.fragment_container));
        print(activity.getFragmentHost().findFragmentById(my.gov.moh.R.id.fragment_container).getView());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog");
            print(dialog.getWindow().getDecorView());
        }
        System.out.println("== At the server");
        for (StandInServer.Exchange exchange : server.exchanges) {
            System.out.println(exchange.method + " " + exchange.host + exchange.path);
        }
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screen written to target/screen.png");
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
