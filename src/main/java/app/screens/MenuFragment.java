/*
 * Menu screen that inflates its layout, requires one text view and three frames, and gives a
 * ContactClickListener to the child with a shared ID inside each frame. Each frame gets a
 * different kind, 0, 1 or 2, which in ContactClickListener opens the dialer, a ResultFormFragment
 * or a FormFragment.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.niska.layout.AutoTextView;
import app.niska.layout.PercentConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.fragment.app.Fragment;

public final class MenuFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PercentConstraintLayout percentConstraintLayout;
        Intrinsics.checkNotNullParameter("inflater", layoutInflater);
        View inflate = layoutInflater.inflate(2131558437, viewGroup, false);
        // i holds the ID under check so the exception names the first missing view.
        int i = 2131361976;
        if (((AutoTextView) ViewBindings.findChildViewById(inflate, 2131361976)) != null) {
            i = 2131362037;
            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362037);
            if (frameLayout3 != null) {
                i = 2131362284;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362284);
                if (frameLayout2 != null) {
                    i = 2131362314;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362314);
                    if (frameLayout != null) {
                        percentConstraintLayout = (PercentConstraintLayout) inflate;
                        // findViewById is scoped to each frame, so the same child ID finds a
                        // different view in each one. Every frame must contain that child, or
                        // setOnClickListener is called on null.
                        frameLayout2.findViewById(2131361863).setOnClickListener(new ContactClickListener(this, 0));
                        frameLayout.findViewById(2131361863).setOnClickListener(new ContactClickListener(this, 1));
                        frameLayout3.findViewById(2131361863).setOnClickListener(new ContactClickListener(this, 2));
                        Intrinsics.checkNotNullExpressionValue("getRoot(...)", percentConstraintLayout);
                        return percentConstraintLayout;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
