package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.activation.CodeType;
import app.activation.ScanFragment;
import app.activation2.QrVerifier;
import app.net2.AppRequestHelper;
import my.gov.moh.MainActivity;
import my.gov.moh.R;
import testing.World;

/** The product info page that a code seen by the scan page opens, and the web page, in an activated app. */
@RunWith(RobolectricTestRunner.class)
public class ProductPagesTest {
    private static MainActivity activated() throws Exception {
        World.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent("android.intent.action.ABOUT")).setup().get();
        World.await("activation", 30000, () -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void infoShowsTheRecordOfTheCodeOnceItArrives() throws Exception {
        MainActivity activity = activated();
        activity.onInfo(new AppRequestHelper(CodeType.QRCode, "QR_CODE", true, "MAL19985678AZ", null, false, false, null, null,
            null, false, null, null, null));
        World.await("record", 10000, () -> {
            InfoFragment page = (InfoFragment) activity.getSupportFragmentManager().findFragmentByTag("Info");
            return page != null && page.getView() != null
                && String.valueOf(((TextView) page.getView().findViewById(R.id.mmTextView)).getText()).contains("Paracetamol 500 mg");
        });
        View page = activity.getSupportFragmentManager().findFragmentByTag("Info").getView();
        assertEquals("Example Pharma Sdn Bhd", ((TextView) page.findViewById(R.id.info_title)).getText().toString());
        assertEquals("MAL19985678AZ", ((TextView) page.findViewById(R.id.info_product_id)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.info_loading).getVisibility());
    }

    @Test
    public void aProductPageOpenedBeforeItsTextShowsNoneAndOutlivesAReset() throws Exception {
        MainActivity activity = activated();
        ProductDetailFragment detail = new ProductDetailFragment();
        detail.viewModel = new QrVerifier(activity, "MAL19985678AZ");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, detail).commitNow();
        assertEquals("", detail.labelTextView.getText().toString());
        detail.viewModel.reset();
        assertEquals("", detail.getManufactorTextView().getText().toString());
    }

    @Test
    public void theWebPageLoadsItsUrlWithTheDeviceSerialAndStopsLoadingWhenDone() throws Exception {
        MainActivity activity = activated();
        WebViewFragment web = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", "https://regulator.example/index.php/en/consumers.html");
        web.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, web).commitNow();
        WebView view = World.find(web.getView(), WebView.class, any -> true);
        assertEquals(PixelFormat.OPAQUE, web.getView().getBackground().getOpacity());
        ShadowWebView shadow = Shadows.shadowOf(view);
        assertEquals("https://regulator.example/index.php/en/consumers.html", shadow.getLastLoadedUrl());
        assertEquals(ScanFragment.session.serial, shadow.getLastAdditionalHttpHeaders().get("X-Device-Serial"));
        View loading = web.getView().findViewById(R.id.web_loading);
        assertTrue(loading.isShown());
        shadow.getWebViewClient().onPageFinished(view, shadow.getLastLoadedUrl());
        assertFalse(loading.isShown());
    }
}
