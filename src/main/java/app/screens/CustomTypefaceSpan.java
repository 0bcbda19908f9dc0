/*
 * Span that forces a given Typeface onto the text it covers, both when drawing and when measuring.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter("paint", textPaint);
        textPaint.setTypeface(this.typeface);
    }

    /**
     * Setting the same typeface while measuring keeps the laid-out width in step with what
     * updateDrawState draws, so the text neither clips nor leaves gaps.
     */
    @Override // android.text.style.TypefaceSpan, android.text.style.CharacterStyle
    public final void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter("paint", textPaint);
        textPaint.setTypeface(this.typeface);
    }
}
