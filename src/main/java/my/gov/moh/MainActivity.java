package my.gov.moh;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.activation.ActivationManager;
import app.activation.IdentifierStatus;
import app.activation.StartupTask;
import app.host.HostActivity;
import app.net.SdkContextRegistry;
import app.screens.SplashFragment;

/**
 * The app's one activity. It shows the splash, activates the scanner with this app's identifier, shows the answer,
 * then lets StartupTask put up the page that the start's intent action asks for.
 */
public class MainActivity extends HostActivity {
    public static int FLAG_NONE = 0;
    public static int state = 0;

    /** Fragment tags of the settings page and of the page the intent action opens. */
    public final String settingPage = "Setting";
    public final String aboutPage = "About";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new SplashFragment()).commit();
            ActivationManager.start(this, SdkContextRegistry.contexts[0].identifier, status -> {
                onActivated((IdentifierStatus) status);
                return null;
            });
        }
    }

    /** Shows the answer, then routes to the page for the intent action; the settings page only when activated. */
    void onActivated(IdentifierStatus status) {
        Toast.makeText(this, status.name(), Toast.LENGTH_LONG).show();
        new android.os.Handler(getMainLooper()).post(new StartupTask(this, status == IdentifierStatus.IdentifierOK, 2));
    }

    public FragmentManager getFragmentHost() {
        return getSupportFragmentManager();
    }
}
