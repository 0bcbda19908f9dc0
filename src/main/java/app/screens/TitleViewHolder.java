/*
 * Holds the text view of one dropdown row, found once by id, and adds its text to toString.
 */
package app.screens;

import android.view.View;
import android.widget.TextView;

import app.list.BaseViewHolder;
import app.kotlin.internal.Intrinsics;

public final class TitleViewHolder extends BaseViewHolder {

    public final TextView title;

    public TitleViewHolder(View view) {
        super(view);
        // Both ItemAdapter layouts need a view with id textView; if it is missing, the check below
        // fails.
        View findViewById = view.findViewById(R.id.textView);
        Intrinsics.checkNotNullExpressionValue("findViewById(...)", findViewById);
        this.title = (TextView) findViewById;
    }

    @Override
    public final String toString() {
        return super.toString() + " '" + this.title.getText() + "'";
    }
}
