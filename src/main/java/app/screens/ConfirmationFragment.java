/*
 * Shows a confirmation screen from one of two layouts chosen by the showThanks flag. Both variants
 * need the same six child views and differ only in the layout resource and in the kind code given
 * to the button's PopBackClickListener. Any missing child view ends inflation with a
 * NullPointerException naming that view's resource.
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

/**
 * `showThanks` must be set before onCreateView runs, because it picks which of two layouts is inflated.
 * FormFragment sets it to true; ResultFormFragment leaves it false.
 */
public final class ConfirmationFragment extends Fragment {
    /**
     * Public and false by default, so a fragment created without touching it shows the layout of
     * the second branch.
     */
    public boolean showThanks;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PercentConstraintLayout percentConstraintLayout;
        int i;
        Intrinsics.checkNotNullParameter("inflater", layoutInflater);
        if (this.showThanks) {
            View inflate = layoutInflater.inflate(2131558588, viewGroup, false);
            // Each else-if runs only after the previous view was found, so i ends up holding the
            // first ID whose lookup returned null. The checks run in a fixed order: button, two
            // images, two text views, then one plain view.
            AutoAppCompatButton autoAppCompatButton = (AutoAppCompatButton) ViewBindings.findChildViewById(inflate, 2131361915);
            if (autoAppCompatButton == null) {
                i = 2131361915;
            } else if (((ImageView) ViewBindings.findChildViewById(inflate, 2131362155)) == null) {
                i = 2131362155;
            } else if (((ImageView) ViewBindings.findChildViewById(inflate, 2131362316)) == null) {
                i = 2131362316;
            } else if (((AutoTextView) ViewBindings.findChildViewById(inflate, 2131362433)) == null) {
                i = 2131362433;
            } else if (((AutoTextView) ViewBindings.findChildViewById(inflate, 2131362474)) == null) {
                i = 2131362474;
            } else if (ViewBindings.findChildViewById(inflate, 2131362511) == null) {
                i = 2131362511;
            } else {
                percentConstraintLayout = (PercentConstraintLayout) inflate;
                // Kind 0 marks this listener as coming from the thanks layout;
                // PopBackClickListener handles both kinds with the same steps.
                autoAppCompatButton.setOnClickListener(new PopBackClickListener(this, 0));
                Intrinsics.checkNotNullExpressionValue("getRoot(...)", percentConstraintLayout);
                return percentConstraintLayout;
            }
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached only when showThanks is false. The checks repeat those of the thanks branch
        // against a second layout resource, and this button gets kind 1.
        View inflate2 = layoutInflater.inflate(2131558587, viewGroup, false);
        AutoAppCompatButton autoAppCompatButton2 = (AutoAppCompatButton) ViewBindings.findChildViewById(inflate2, 2131361915);
        if (autoAppCompatButton2 == null) {
            i = 2131361915;
        } else if (((ImageView) ViewBindings.findChildViewById(inflate2, 2131362155)) == null) {
            i = 2131362155;
        } else if (((ImageView) ViewBindings.findChildViewById(inflate2, 2131362316)) == null) {
            i = 2131362316;
        } else if (((AutoTextView) ViewBindings.findChildViewById(inflate2, 2131362433)) == null) {
            i = 2131362433;
        } else if (((AutoTextView) ViewBindings.findChildViewById(inflate2, 2131362474)) == null) {
            i = 2131362474;
        } else if (ViewBindings.findChildViewById(inflate2, 2131362511) == null) {
            i = 2131362511;
        } else {
            percentConstraintLayout = (PercentConstraintLayout) inflate2;
            autoAppCompatButton2.setOnClickListener(new PopBackClickListener(this, 1));
            Intrinsics.checkNotNullExpressionValue("getRoot(...)", percentConstraintLayout);
            return percentConstraintLayout;
        }
        String resourceName2 = inflate2.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }
}
