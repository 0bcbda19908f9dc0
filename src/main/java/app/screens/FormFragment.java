/*
 * Form screen that inflates its layout, checks seven child views in a fixed order, and binds the
 * root, three frames and the button into a FormBinding. That binding is handed to an
 * ActionClickListener of kind 2. When an activity result reaches this fragment, it pushes a
 * ConfirmationFragment in its thanks variant onto the back stack and logs the result code and
 * intent.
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
import app.niska.layout.AutoTextView;
import app.niska.layout.PercentConstraintLayout;

import androidx.viewbinding.ViewBindings;

import app.fragment.TransactionRecord;
import androidx.fragment.app.Fragment;


import app.binding.FormBinding;

import app.camera.ActionClickListener;

public final class FormFragment extends Fragment {
    @Override
    public final void onActivityResult(int i6, int i7, Intent intent) {
        super.onActivityResult(i6, i7, intent);
        FragmentActivity activity = getActivity();
        // Without an activity, nothing is pushed and only the log line runs.
        if (activity != null) {
            ConfirmationFragment confirmationFragment = new ConfirmationFragment();
            confirmationFragment.showThanks = true;
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            TransactionRecord fragmentTransaction = new TransactionRecord(supportFragmentManager);
            fragmentTransaction.add(confirmationFragment, "");
            // The entry is named Thank You and the fragment gets an empty tag. The confirmation's
            // PopBackClickListener later pops back to the stack's first entry, which removes this
            // entry whenever it is not itself first.
            fragmentTransaction.addToBackStack("Thank You");
            fragmentTransaction.commit(false);
        }
        Log.i("onActivityResult", "onActivityResult " + i7 + " " + intent);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PercentConstraintLayout percentConstraintLayout;
        Intrinsics.checkNotNullParameter("inflater", layoutInflater);
        View inflate = layoutInflater.inflate(2131558565, viewGroup, false);
        // i tracks the ID being checked so the exception names the first missing view. For
        // example, when the first text view exists but the first frame is missing, the message
        // names 2131362037.
        int i = 2131362001;
        if (((AutoTextView) ViewBindings.findChildViewById(inflate, 2131362001)) != null) {
            i = 2131362037;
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
                            AutoAppCompatButton autoAppCompatButton = (AutoAppCompatButton) ViewBindings.findChildViewById(inflate, 2131362318);
                            if (autoAppCompatButton != null) {
                                i = 2131362476;
                                if (((AutoTextView) ViewBindings.findChildViewById(inflate, 2131362476)) != null) {
                                    percentConstraintLayout = (PercentConstraintLayout) inflate;
                                    // Only the frames and the button go into the binding; the text
                                    // views and the image are checked for presence and then
                                    // dropped.
                                    FormBinding formBinding = new FormBinding(percentConstraintLayout, frameLayout, frameLayout2, frameLayout3, autoAppCompatButton);
                                    autoAppCompatButton.setOnClickListener(new ActionClickListener(2, this, formBinding));
                                    Intrinsics.checkNotNullExpressionValue("getRoot(...)", percentConstraintLayout);
                                    return percentConstraintLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
