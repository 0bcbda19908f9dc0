/*
 * Keeps an AutoCompleteTextView's text within the adapter's suggestions. isValid accepts only text
 * equal to an item, and fixText replaces invalid text with a matching item or an empty string.
 */
package app.screens;

import android.widget.AutoCompleteTextView;

import app.collections.CollectionUtils;
import app.text.StringUtils;

public final class SuggestionValidator implements AutoCompleteTextView.Validator {
    /**
     * Its items array is read on every call and cast to String, so it must hold strings.
     */
    public final ClippedArrayAdapter dataSource;

    public SuggestionValidator(ClippedArrayAdapter clippedArrayAdapter) {
        this.dataSource = clippedArrayAdapter;
    }

    @Override
    public final CharSequence fixText(CharSequence invalidText) {
        Object next = null;
        if (invalidText == null) {
            return "";
        }
        // Picks the first suggestion that contains, or is contained in, the typed text.
        Object[] items = this.dataSource.items;
        int length = items.length;
        for (int index = 0; index < length; index++) {
            Object candidate = items[index];
            String it = (String) candidate;
            // Checked both ways: with items ["Beta"], typed "Bet" and typed "Betamax" both give
            // "Beta", while "Gamma" gives an empty string.
            if (StringUtils.contains(it, invalidText, true) || StringUtils.contains(invalidText, it, true)) {
                next = candidate;
                break;
            }
        }
        String str = (String) next;
        return str == null ? "" : str;
    }

    @Override
    public final boolean isValid(CharSequence text) {
        // String.valueOf turns a null text into "null" before the lookup.
        return CollectionUtils.contains(this.dataSource.items, String.valueOf(text));
    }
}
