package app.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.screens.ProductDetailFragment;
import my.gov.moh.R;
import niska.sdk.internal.ActiveStatusSupplier;
import niska.sdk.internal.CameraCalibrationBase;
import niska.sdk.internal.JNIProccessor;
import standin.CameraFeed;
import standin.StandInServer;
import testing.World;

/** The scan page as MainActivity hosts it, seeing printed codes through the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class ScanFragmentTest {
    private static FragmentManager pages(CameraCalibrationBase page) {
        return page.fragment.requireActivity().getSupportFragmentManager();
    }

    /** The dialog on screen, once one shows. */
    private static Dialog shown(String what) throws InterruptedException {
        World.await(what, 20000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the alert on screen, once one shows. */
    private static String alert() throws InterruptedException {
        return ((TextView) shown("an alert").findViewById(android.R.id.message)).getText().toString();
    }

    @After
    public void close() {
        World.closeScan();
    }

    @Test
    public void aPrintedCodeEndsInItsVerdictAndItsReportIsUploaded() throws Exception {
        StandInServer server = World.server();
        CameraCalibrationBase page = World.scan("qr-MAL19985678AZ.png");
        World.await("verdict", 20000, () -> pages(page).findFragmentByTag("Result") != null);
        assertEquals(RecognitionResult.Success.name(), ShadowToast.getTextOfLatestToast());
        ProductDetailFragment detail = (ProductDetailFragment) pages(page).findFragmentByTag("Result");
        assertEquals("MAL19985678AZ", detail.viewModel.code);
        World.await("upload", 20000, () -> server.exchanges.stream().anyMatch(e -> e.path.endsWith("/scanapi/4.0/submit")));
        World.await("record", 20000, () -> Integer.valueOf(1).equals(detail.viewModel.state.value));
        World.show("qr-glare.png");
        pages(page).popBackStack();
        World.await("scanning again", 5000, () -> !page.scanResults.cameraState.torchOff);
    }

    @Test
    public void aGlaringFrameAsksToAvoidGlare() throws Exception {
        CameraCalibrationBase page = World.scan("qr-glare.png");
        TextView hint = page.scanState.findViewById(R.id.hintTextView);
        World.await("hint", 20000, () -> page.fragment.getString(R.string.avoid_glare).contentEquals(hint.getText()));
        // A hint with an icon cross-fades until the guide leaves the window.
        page.scanState.showHint("TILT_UP", true);
        assertTrue(page.scanState.getAnimator().isRunning());
        ((ViewGroup) page.scanState.getParent()).removeView(page.scanState);
        assertFalse(page.scanState.getAnimator().isRunning());
    }

    @Test
    public void theVerdictFollowsTheRecordOfTheCode() throws Exception {
        StandInServer server = World.server();
        CameraCalibrationBase page = World.scan("qr-MAL20001234XY.png");
        World.await("verdict", 20000, () -> pages(page).findFragmentByTag("Result") != null);
        assertEquals(RecognitionResult.Expired.name(), ShadowToast.getTextOfLatestToast());
        assertTrue(server.exchanges.stream().anyMatch(e -> e.path.endsWith("/record")));
        // A code without a record: the record server answers 404, and no record rule stands against the code.
        World.show("qr-MAL00000000QQ.png");
        pages(page).popBackStack();
        World.await("second verdict", 20000, () -> pages(page).findFragmentByTag("Result") != null
            && "MAL00000000QQ".equals(((ProductDetailFragment) pages(page).findFragmentByTag("Result")).viewModel.code));
        assertEquals(RecognitionResult.Success.name(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheServerACodeGetsTheNoInternetAlertAndItsReportIsKeptToResend() throws Exception {
        StandInServer server = World.server();
        CameraCalibrationBase page = World.scan("qr-glare.png");
        SharedPreferences kept = page.fragment.requireContext().getSharedPreferences("com.infotoo.certieye.failed_report", 0);
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
        try {
            World.show("qr-MAL19985678AZ.png");
            assertEquals(page.fragment.getString(R.string.no_connection_message), alert());
            assertNull(pages(page).findFragmentByTag("Result"));
            World.await("report kept", 20000, () -> !kept.getAll().isEmpty());
        } finally {
            server.useAsProxy();
        }
        ScanFragment.session.resendFailedReports();
        World.await("report resent", 20000, () -> kept.getAll().isEmpty()
            && server.exchanges.stream().anyMatch(e -> e.path.endsWith("/scanapi/4.0/submit")));
    }

    @Test
    public void theDigitsUnderABarcodeAreConfirmedByHandBeforeTheVerdict() throws Exception {
        CameraCalibrationBase page = World.scan("ean-9550123456785.png");
        AlertDialog dialog = (AlertDialog) shown("the OCR dialog");
        assertNull(pages(page).findFragmentByTag("Result"));
        // The frames behind the open dialog raise no more of them.
        World.pass(2000);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        ((EditText) dialog.findViewById(R.id.camdetection)).setText("9550123456785");
        ((CheckBox) dialog.findViewById(R.id.detail_trail_notice_text)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        World.await("verdict", 20000, () -> pages(page).findFragmentByTag("Result") != null);
        assertEquals("9550123456785", ((ProductDetailFragment) pages(page).findFragmentByTag("Result")).viewModel.code);
        assertEquals(RecognitionResult.Success.name(), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void aCodeReadInTooDarkAFrameIsToBeTriedAgainNotFailed() throws Exception {
        CameraCalibrationBase page = World.scan("qr-dark.png");
        World.await("verdict", 20000, () -> pages(page).findFragmentByTag("Result") != null);
        assertEquals(RecognitionResult.TooBlur.name(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongDigitsConfirmedUnderABarcodeDoNotEndInSuccess() throws Exception {
        CameraCalibrationBase page = World.scan("ean-9550123456785.png");
        AlertDialog dialog = (AlertDialog) shown("the OCR dialog");
        ((EditText) dialog.findViewById(R.id.camdetection)).setText("9550007654321");
        ((CheckBox) dialog.findViewById(R.id.detail_trail_notice_text)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        World.await("verdict", 20000, () -> pages(page).findFragmentByTag("Result") != null);
        assertEquals(RecognitionResult.Fail.name(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLockedMarkOffersToReportItOrGoBack() throws Exception {
        CameraCalibrationBase page = World.scan("qr-glare.png");
        JNIProccessor.ProcessorOutput output = new JNIProccessor.ProcessorOutput();
        output.markStatus = "Lock";
        CameraCalibrationBase.showResultOnUi(page, output, new ActiveStatusSupplier(page));
        AlertDialog dialog = (AlertDialog) shown("the lock alert");
        assertEquals("Report", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Back", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void aSuspendedDeviceIsNotAllowedToScan() throws Exception {
        StandInServer server = World.server();
        server.suspended.add(android.os.Build.SERIAL);
        CameraCalibrationBase page = World.scan("qr-glare.png");
        SharedPreferences control = page.fragment.requireContext().getSharedPreferences("com.infotoo.certieye.control", 0);
        World.await("device check", 20000, () -> !"0".equals(control.getString("KEY_SUSPENDED", "0")));
        World.show("qr-MAL19985678AZ.png");
        assertEquals(page.fragment.getString(R.string.now_allowed), alert());
        assertNull(pages(page).findFragmentByTag("Result"));
    }
}
