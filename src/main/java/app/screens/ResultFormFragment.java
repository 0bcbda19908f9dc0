/*
 * Form screen like FormFragment, but inflated under a theme wrapper. It checks five child views
 * and gives its button an ActionClickListener of kind 3, with a FormBinding of the root, three
 * frames and the button. An activity result pushes a ConfirmationFragment with showThanks left at
 * its default, so the confirmation uses its other layout.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.niska.layout.AutoAppCompatButton;
import app.niska.layout.PercentConstraintLayout;

import androidx.viewbinding.ViewBindings;

import app.fragment.TransactionRecord;
import androidx.fragment.app.Fragment;


import app.binding.FormBinding;

import app.camera.ActionClickListener;

public final class ResultFormFragment extends Fragment {
    @Override
    public final void onActivityResult(int i6, int i7, Intent intent) {
        // Request and result codes are ignored, so every result adds the confirmation whatever its
        // code; without an activity, only the log line runs.
        super.onActivityResult(i6, i7, intent);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ConfirmationFragment confirmationFragment = new ConfirmationFragment();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            TransactionRecord fragmentTransaction = new TransactionRecord(supportFragmentManager);
            fragmentTransaction.add(confirmationFragment, "");
            // Same back-stack name as in FormFragment, so the confirmation's PopBackClickListener
            // pops it the same way.
            fragmentTransaction.addToBackStack("Thank You");
            fragmentTransaction.commit(false);
        }
        Log.i("onActivityResult", "onActivityResult " + i7 + " " + intent);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PercentConstraintLayout percentConstraintLayout;
        Intrinsics.checkNotNullParameter("inflater", layoutInflater);
        // Inflating through a clone of the inflater bound to a ContextThemeWrapper makes this
        // layout's views resolve their styles from that theme laid over the fragment's context,
        // without changing the activity's theme.
        View inflate = layoutInflater.cloneInContext(new android.view.ContextThemeWrapper(getContext(), 2132017834)).inflate(2131558566, viewGroup, false);
        // The checks start at the first frame because this layout needs no text views. i names the
        // first missing view in the exception, for example 2131362128 when only the second frame
        // is absent.
        int i = 2131362037;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362037);
        if (frameLayout != null) {
            i = 2131362128;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362128);
            if (frameLayout2 != null) {
                i = 2131362229;
                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362229);
                if (frameLayout3 != null) {
                    i = 2131362316;
                    if (((ImageView) ViewBindings.findChildViewById(inflate, 2131362316)) != null) {
                        i = 2131362318;
                        AutoAppCompatButton button = (AutoAppCompatButton) ViewBindings.findChildViewById(inflate, 2131362318);
                        if (button != null) {
                            percentConstraintLayout = (PercentConstraintLayout) inflate;
                            FormBinding formBinding = new FormBinding(percentConstraintLayout, frameLayout, frameLayout2, frameLayout3, button);
                            button.setOnClickListener(new ActionClickListener(3, this, formBinding));
                            Intrinsics.checkNotNullExpressionValue("getRoot(...)", percentConstraintLayout);
                            return percentConstraintLayout;
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
