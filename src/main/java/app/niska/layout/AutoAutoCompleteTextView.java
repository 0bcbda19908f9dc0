package app.niska.layout;

import app.net.AttrIds;

import ui.AutoSizeHelper;
import ui.StyleableId;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Autocomplete field that hands each measure and layout pass to AutoSizeHelper. Its attributes are
 * read through AttrIds.attrsAlternate.
 */
public final class AutoAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public final AutoSizeHelper helper;

    public AutoAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs, androidx.appcompat.R.attr.autoCompleteTextViewStyle);
        helper = new AutoSizeHelper(context, new StyleableId(AttrIds.attrsAlternate), attrs);
    }

    public final AutoSizeHelper getHelper() {
        return helper;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The helper runs before the superclass, so its changes are in place for this same pass.
        helper.applyAutoSize(this, left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        helper.measure(this, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
