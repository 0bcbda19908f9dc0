/*
 * Builds a screen from one layout whose root is a PercentConstraintLayout, checks that four child
 * views exist, and hooks its only button to a ClickDispatcher created with code 7 and this
 * fragment. The text and image views are checked for presence and then dropped.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.niska.layout.AutoAppCompatButton;
import app.niska.layout.AutoTextView;
import app.niska.layout.PercentConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.fragment.app.Fragment;

import app.camera.ClickDispatcher;

public final class ButtonFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PercentConstraintLayout percentConstraintLayout;
        Intrinsics.checkNotNullParameter("inflater", layoutInflater);
        View inflate = layoutInflater.inflate(2131558457, viewGroup, false);
        // Before each lookup, i is set to the ID about to be checked, so when a lookup fails the
        // exception at the end names the first missing view. For example, if the text view is
        // found but the image lookup returns null, i still holds 2131362155 and the message names
        // that resource.
        int i = 2131362001;
        if (((AutoTextView) ViewBindings.findChildViewById(inflate, 2131362001)) != null) {
            i = 2131362155;
            if (((ImageView) ViewBindings.findChildViewById(inflate, 2131362155)) != null) {
                i = 2131362349;
                AutoAppCompatButton autoAppCompatButton = (AutoAppCompatButton) ViewBindings.findChildViewById(inflate, 2131362349);
                if (autoAppCompatButton != null) {
                    i = 2131362476;
                    if (((AutoTextView) ViewBindings.findChildViewById(inflate, 2131362476)) != null) {
                        // The cast relies on the layout's root being a PercentConstraintLayout.
                        percentConstraintLayout = (PercentConstraintLayout) inflate;
                        autoAppCompatButton.setOnClickListener(new ClickDispatcher(7, this));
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
