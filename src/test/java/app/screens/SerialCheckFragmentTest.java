package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.items.ListItem;
import my.gov.moh.MainActivity;
import my.gov.moh.R;
import testing.World;

/** The serial check page as the SCAN start opens it. */
@RunWith(RobolectricTestRunner.class)
public class SerialCheckFragmentTest {
    private MainActivity activity;

    private SerialCheckFragment open() throws Exception {
        World.server();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent("android.intent.action.SCAN")).setup().get();
        World.await("activation", 30000, () -> ShadowToast.getLatestToast() != null);
        return (SerialCheckFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void sendShowsTheRecordOfTheTypedSerial() throws Exception {
        SerialCheckFragment page = open();
        ((EditText) page.getView().findViewById(R.id.serialLayout).findViewById(R.id.editText)).setText("SN4820731KD");
        page.getView().findViewById(R.id.send).performClick();
        World.await("record", 10000, () -> {
            Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return top instanceof ProductDetailFragment
                && String.valueOf(((TextView) top.getView().findViewById(R.id.detail)).getText()).contains("Ibuprofen 200 mg");
        });
        ProductDetailFragment record = (ProductDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("SN4820731KD", String.valueOf(record.labelTextView.getText()).trim());
    }

    @Test
    public void aSuggestionListHeadsItsGroupsWithTheTitleRow() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        ItemAdapter adapter = new ItemAdapter(Arrays.asList(new ListItem("Analgesics", true), new ListItem("Paracetamol", false)));
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        TextView title = (TextView) LayoutInflater.from(context).inflate(R.layout.list_dropdown_title, parent, false);
        TextView header = (TextView) adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView;
        assertEquals(title.getTextSize(), header.getTextSize(), 0);
    }

    @Test
    public void helpShowsWhereTheSerialIsPrinted() throws Exception {
        open().getView().findViewById(R.id.help).performClick();
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        CardView card = World.find(shown, CardView.class, any -> true);
        assertTrue(((ImageView) card.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void photoAsksTheCameraAppForAPictureOfTheLabel() throws Exception {
        SerialCheckFragment page = open();
        page.getView().findViewById(R.id.photo).performClick();
        ShadowActivity.IntentForResult capture = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getString(R.string.file_provider_authority), output.getAuthority());
        assertTrue(new File(page.photoPath).exists());
        assertTrue(output.getPath().endsWith(new File(page.photoPath).getName()));
    }
}
