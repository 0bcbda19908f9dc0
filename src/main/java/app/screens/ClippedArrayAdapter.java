/*
 * Array adapter that inflates each row from one fixed layout resource. While producing rows, it
 * switches the parent container to clip its children to an outline supplied by
 * ClipOutlineProvider. The normal row path and the drop-down row path apply the same clipping, so
 * both the closed field and its opened list are clipped.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public final class ClippedArrayAdapter extends ArrayAdapter {
    public final Object[] items;

    public ClippedArrayAdapter(Context context, Object[] objArr) {
        super(context, 2131558568, objArr);
        this.items = objArr;
    }

    @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int i6, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter("parent", viewGroup);
        View dropDownView = super.getDropDownView(i6, view, viewGroup);
        // Checking the flag first installs the outline provider once per parent rather than again
        // for every row it draws.
        if (!viewGroup.getClipToOutline()) {
            viewGroup.setClipToOutline(true);
            viewGroup.setOutlineProvider(new ClipOutlineProvider());
        }
        Intrinsics.checkNotNullExpressionValue("apply(...)", dropDownView);
        return dropDownView;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i6, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter("parent", viewGroup);
        View view2 = super.getView(i6, view, viewGroup);
        if (!viewGroup.getClipToOutline()) {
            viewGroup.setClipToOutline(true);
            viewGroup.setOutlineProvider(new ClipOutlineProvider());
        }
        return view2;
    }
}
