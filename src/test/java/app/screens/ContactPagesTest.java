package app.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import my.gov.moh.MainActivity;
import my.gov.moh.R;
import testing.World;

/** The contact menu as the CONTACT start opens it: the dialer, and the two forms that send e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ContactPagesTest {
    private MainActivity activity;

    private Fragment top() throws InterruptedException {
        World.await("page", 2000, () -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private Fragment open(int entry) throws Exception {
        World.server();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent("android.intent.action.CONTACT")).setup().get();
        World.await("activation", 30000, () -> ShadowToast.getLatestToast() != null);
        top().getView().findViewById(entry).findViewById(R.id.menu_entry).performClick();
        return top();
    }

    /** Types into the form's three answers and sends it; the e-mail app is asked for a result. */
    private ShadowActivity.IntentForResult send(Fragment form) {
        View page = form.getView();
        ((TextView) page.findViewById(R.id.name).findViewById(R.id.answer_text)).setText("Aminah");
        ((TextView) page.findViewById(R.id.email).findViewById(R.id.answer_text)).setText("aminah@example.com");
        ((TextView) page.findViewById(R.id.issue).findViewById(R.id.answer_text)).setText("Box looks & feels odd");
        page.findViewById(R.id.send).performClick();
        ShadowActivity.IntentForResult mail = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, mail.intent.getAction());
        assertEquals("Name : Aminah\nEmail : aminah@example.com\nIssue : Box looks & feels odd\n",
            mail.intent.getStringExtra(Intent.EXTRA_TEXT));
        return mail;
    }

    @Test
    public void callDialsTheContactNumber() throws Exception {
        open(R.id.phone);
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.contact_phone), dial.getDataString());
    }

    @Test
    public void feedbackIsMailedThenThanksPopsBackToTheFirstPage() throws Exception {
        Fragment form = open(R.id.email);
        assertTrue(form instanceof FormFragment);
        ShadowActivity.IntentForResult mail = send(form);
        assertEquals("mailto:" + activity.getString(R.string.mailto), mail.intent.getData().toString().split("\\?")[0]);
        assertTrue(mail.intent.getDataString().contains("Box%20looks%20%26%20feels%20odd"));
        Shadows.shadowOf(activity).receiveResult(mail.intent, Activity.RESULT_OK, null);
        Fragment thanks = top();
        assertTrue(thanks instanceof ConfirmationFragment && ((ConfirmationFragment) thanks).showThanks);
        thanks.getView().findViewById(R.id.back_button).performClick();
        assertTrue(top() instanceof SettingFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aReportIsMailedToBothAddressesThenConfirmed() throws Exception {
        Fragment form = open(R.id.report);
        assertTrue(form instanceof ResultFormFragment);
        ShadowActivity.IntentForResult mail = send(form);
        assertArrayEquals(new String[] {activity.getString(R.string.mailto2), activity.getString(R.string.mailto3)},
            mail.intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Shadows.shadowOf(activity).receiveResult(mail.intent, Activity.RESULT_OK, null);
        Fragment confirmation = top();
        assertTrue(confirmation instanceof ConfirmationFragment && !((ConfirmationFragment) confirmation).showThanks);
    }
}
