/*
 * Html tag handler that applies a font resource to text inside resfont tags, loading the font
 * through the host fragment's activity. The opening tag stores the span start in spanStart and the
 * matching closing tag reads it; other tags are ignored.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;

import org.xml.sax.XMLReader;

public final class ResFontTagHandler implements Html.TagHandler {
    public final ProductDetailFragment host;
    public int spanStart;

    public ResFontTagHandler(ProductDetailFragment host) {
        this.host = host;
    }

    @Override // android.text.Html.TagHandler
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        Intrinsics.checkNotNullParameter("tag", tag);
        Intrinsics.checkNotNullParameter("output", output);
        Intrinsics.checkNotNullParameter("xmlReader", xmlReader);
        // Read before anything is added, so at a closing tag this is the end of the wrapped text.
        // For example, output "Hi " at the opening tag gives spanStart 3, and after "Bold" is
        // added the closing tag sees 7, so the span covers Bold.
        int length = output.length();
        if (Intrinsics.areEqual(tag, "resfont")) {
            Log.i("resfont", "resfont " + tag + " " + output);
            if (opening) {
                this.spanStart = output.length();
            } else {
                // The host must be attached to an activity when the closing tag is handled, or the
                // null check throws.
                Context context = this.host.getActivity();
                Intrinsics.checkNotNull(context);
                Typeface typeface;
                if (context.isRestricted()) {
                    typeface = null;
                } else {
                    typeface = androidx.core.content.res.ResourcesCompat.getFont(context, 2131296271);
                }
                Intrinsics.checkNotNull(typeface);
                // Text appended later at either edge does not take the font.
                output.setSpan(new CustomTypefaceSpan(typeface), this.spanStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
