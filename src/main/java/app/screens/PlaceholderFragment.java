/*
 * Fragment that inflates one layout and returns it as is, with no child-view checks and no
 * listeners.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class PlaceholderFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter("inflater", layoutInflater);
        View inflate = layoutInflater.inflate(2131558429, viewGroup, false);
        // A null result from inflate fails here rather than being returned to the fragment
        // manager.
        Intrinsics.checkNotNull(inflate);
        return inflate;
    }
}
