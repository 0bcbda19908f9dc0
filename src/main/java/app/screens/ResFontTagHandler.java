package app.screens;

import app.kotlin.internal.Intrinsics;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;

import org.xml.sax.XMLReader;

/**
 * Applies the font resource 2131296271 to text inside resfont tags. Other tags are ignored.
 */
public final class ResFontTagHandler implements Html.TagHandler {
    public final ProductDetailFragment host;
    public int spanStart;

    public ResFontTagHandler(ProductDetailFragment productDetailFragment) {
        this.host = productDetailFragment;
    }

    @Override // android.text.Html.TagHandler
    public final void handleTag(boolean z6, String str, Editable editable, XMLReader xMLReader) {
        Intrinsics.checkNotNullParameter("tag", str);
        Intrinsics.checkNotNullParameter("output", editable);
        Intrinsics.checkNotNullParameter("xmlReader", xMLReader);
        // The length is taken on entry, so on a closing tag the span ends at the current end of
        // the output.
        int length = editable.length();
        if (Intrinsics.areEqual(str, "resfont")) {
            Log.i("resfont", "resfont " + str + " " + editable);
            if (z6) {
                // The opening tag stores where the span starts. A nested resfont overwrites this,
                // and the outer close then starts at the inner position.
                this.spanStart = editable.length();
            } else {
                Context context = this.host.getActivity();
                Intrinsics.checkNotNull(context);
                Typeface typeface;
                // A restricted context yields no typeface.
                if (context.isRestricted()) {
                    typeface = null;
                } else {
                    typeface = androidx.core.content.res.ResourcesCompat.getFont(context, 2131296271);
                }
                Intrinsics.checkNotNull(typeface);
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later at either edge does
                // not take the font.
                editable.setSpan(new CustomTypefaceSpan(typeface), this.spanStart, length, 33);
            }
        }
    }
}
