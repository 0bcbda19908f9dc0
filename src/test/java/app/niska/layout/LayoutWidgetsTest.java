package app.niska.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import my.gov.moh.R;

/** The layout widgets that the app's layouts use: percent sizes and text sized to the view. */
@RunWith(RobolectricTestRunner.class)
public class LayoutWidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aPercentLinearLayoutGivesAChildItsShareOfTheWidth() {
        PercentLinearLayout layout = new PercentLinearLayout(activity);
        AttributeSet attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.layout_width, "0dp")
            .addAttribute(android.R.attr.layout_height, "10dp")
            .addAttribute(R.attr.layout_widthPercent, "50%")
            .build();
        View child = new View(activity);
        layout.addView(child, layout.generateLayoutParams(attrs));
        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 300);
        assertEquals(200, child.getMeasuredWidth());
        assertEquals(0, child.getLayoutParams().width);
    }

    @Test
    public void autoSizedTextShrinksWithItsView() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.autoSizeCapacity, "10").build();
        AutoTextView text = new AutoTextView(activity, attrs);
        text.setText("A line of text that is long for a narrow view");
        text.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        assertEquals(40f, text.getTextSize(), 0.01f);
        text.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        assertEquals(20f, text.getTextSize(), 0.01f);
    }
}
