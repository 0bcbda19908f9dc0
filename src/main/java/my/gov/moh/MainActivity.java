package my.gov.moh;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.activation.ActivationListener;
import app.activation.ActivationManager;
import app.activation.BaseInformation;
import app.activation.FullResult;
import app.activation.IdentifierStatus;
import app.activation.ScanFragment;
import app.activation.StartupTask;
import app.activation.UiCallback;
import app.activation2.QrVerifier;
import app.camera.ModeDispatchTask;
import app.host.HostActivity;
import app.net.SdkContextRegistry;
import app.net2.AppRequestHelper;
import app.screens.InfoFragment;
import app.screens.ProductDetailFragment;
import app.screens.SplashFragment;

/**
 * The app's one activity. It shows the splash, activates the scanner with this app's identifier, shows the answer,
 * then lets StartupTask put up the page that the start's intent action asks for; a start from the launcher opens the
 * scan page once activation answers OK. It is the scan page's listener: a verdict opens the product page of the code,
 * and scanning goes on when that page is closed.
 */
public class MainActivity extends HostActivity implements ActivationListener, UiCallback {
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
                runOnUiThread(() -> onActivated((IdentifierStatus) status));
                return null;
            });
        }
    }

    /** Shows the answer, then routes to the page for the intent action; the settings page only when activated. */
    void onActivated(IdentifierStatus status) {
        state = status.ordinal();
        Toast.makeText(this, status.name(), Toast.LENGTH_LONG).show();
        new StartupTask(this, status == IdentifierStatus.IdentifierOK, 2).run();
        String action = getIntent().getAction();
        if (status == IdentifierStatus.IdentifierOK && (action == null || Intent.ACTION_MAIN.equals(action))) {
            ScanFragment scan = new ScanFragment();
            scan.setListener(this);
            push(scan, "Scan");
        }
    }

    public FragmentManager getFragmentHost() {
        return getSupportFragmentManager();
    }

    /** Puts a page on top; the scan page under it pauses, letting its camera go, until the page is closed. */
    private void push(Fragment page, String name) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, page, name);
        Fragment scan = getSupportFragmentManager().findFragmentByTag("Scan");
        if (scan != null && scan.isAdded()) {
            transaction.setMaxLifecycle(scan, Lifecycle.State.STARTED);
        }
        transaction.addToBackStack(name).commit();
    }

    /** The code that a result is about: the barcode read, else the mark's number. */
    static String code(AppRequestHelper info) {
        BaseInformation base = (BaseInformation) info.target;
        return base.barcodeId != null ? base.barcodeId : base.markNo;
    }

    /** A verdict: it is shown, and the product page of its code opens; scanning resumes once that page is closed. */
    @Override
    public void onResult(FullResult result, Runnable onDone) {
        runOnUiThread(() -> {
            // A verdict that comes after the app has closed has no pages to open.
            if (isDestroyed()) {
                return;
            }
            Toast.makeText(this, String.valueOf(result.result), Toast.LENGTH_LONG).show();
            ProductDetailFragment detail = new ProductDetailFragment();
            detail.viewModel = new QrVerifier(this, code(result.info));
            detail.viewModel.showText(String.valueOf(result.result));
            FragmentManager pages = getSupportFragmentManager();
            int depth = pages.getBackStackEntryCount();
            pages.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    if (pages.getBackStackEntryCount() <= depth) {
                        pages.removeOnBackStackChangedListener(this);
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                }
            });
            push(detail, "Result");
        });
    }

    /** A code to show information about: its product info page, filled in once its record arrives. */
    @Override
    public void onInfo(AppRequestHelper info) {
        runOnUiThread(() -> {
            InfoFragment page = new InfoFragment();
            QrVerifier verifier = new QrVerifier(this, code(info));
            verifier.state.observe(new ModeDispatchTask(2, page, verifier));
            verifier.startLookup();
            push(page, "Info");
        });
    }

    /** The camera can't be opened. */
    @Override
    public void onCameraUnavailable() {
        runOnUiThread(() -> Toast.makeText(this, R.string.camera_unavailable, Toast.LENGTH_LONG).show());
    }

    /** The scan page's preview is up, so nothing waits on it any more; this activity shows no waiting dialog. */
    @Override
    public void onCancel() {
    }

    /** A dialog over the scan page: the action bar makes way for it, and comes back after. */
    @Override
    public void onShow() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onHide() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }
}
