/*
 * Button handler for ConfirmationFragment that pops the activity's back stack down to its first
 * entry and keeps that entry. Both kinds run the same steps; the kind only records which layout
 * created the listener.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.Fragment;


public final class PopBackClickListener implements View.OnClickListener {
    /**
     * 0 or any other value; both lead to identical behaviour.
     */
    public final int kind;

    public final ConfirmationFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Fragment confirmationFragment = this.fragment;
                Intrinsics.checkNotNullParameter("this$0", confirmationFragment);
                FragmentActivity activity = confirmationFragment.getActivity();
                FragmentManager supportFragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
                // Flags of 0 make the pop non-inclusive. With a stack of the form's entry followed
                // by the Thank You entry, popping to entry 0's ID removes only the Thank You entry
                // and shows the form again.
                if (supportFragmentManager != null) {
                    // This reads entry 0 of the back stack, so it must hold at least one entry when
                    // the button is tapped. With no activity, the tap does nothing.
                    supportFragmentManager.popBackStack(supportFragmentManager.getBackStackEntryAt(0).getId(), 0);
                    return;
                }
                return;
            default:
                Fragment confirmationFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter("this$0", confirmationFragment2);
                FragmentActivity activity2 = confirmationFragment2.getActivity();
                FragmentManager supportFragmentManager2 = activity2 != null ? activity2.getSupportFragmentManager() : null;
                if (supportFragmentManager2 != null) {
                    // Same pop as kind 0, for the listener set on the second layout.
                    supportFragmentManager2.popBackStack(supportFragmentManager2.getBackStackEntryAt(0).getId(), 0);
                    return;
                }
                return;
        }
    }

    public PopBackClickListener(ConfirmationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
