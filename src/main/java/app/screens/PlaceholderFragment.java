package app.screens;

import app.kotlin.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import j0.u_2;

/**
 * Inflates its layout with no required-view checks and returns it unchanged.
 */
public final class PlaceholderFragment extends u_2 {
    @Override
    public final View F(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter("inflater", layoutInflater);
        View inflate = layoutInflater.inflate(2131558429, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return inflate;
    }
}
