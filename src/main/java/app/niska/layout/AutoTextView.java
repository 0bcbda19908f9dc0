package app.niska.layout;

import app.net.AttrIds;

import ui.AutoSizeHelper;
import ui.StyleableId;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that hands each measure and layout pass to AutoSizeHelper. Its attributes are read
 * through AttrIds.attrsPrimary.
 */
public final class AutoTextView extends AppCompatTextView {
    public final AutoSizeHelper helper;

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        helper = new AutoSizeHelper(context, new StyleableId(AttrIds.attrsPrimary), attrs);
        // Only the text present at construction is parsed as HTML; text set later is not. Taking
        // toString() first drops any existing spans.
        setText(Html.fromHtml(getText().toString()));
    }

    public final AutoSizeHelper getHelper() {
        return helper;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        helper.applyAutoSize(this, left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        helper.measure(this, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
