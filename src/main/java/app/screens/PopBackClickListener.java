package app.screens;

import app.kotlin.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import j0.u_2;

import app.host.HostActivity;

/**
 * Click handler for both confirmation layouts. `kind` is 0 for the thanks layout and 1 for the
 * plain one, but both values run the same steps.
 */
public final class PopBackClickListener implements View.OnClickListener {
    public final int kind;

    public final ConfirmationFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                u_2 confirmationFragment = this.fragment;
                Intrinsics.checkNotNullParameter("this$0", confirmationFragment);
                HostActivity activity = confirmationFragment.p();
                FragmentManager supportFragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
                if (supportFragmentManager != null) {
                    // This reads entry 0 of `d`, so `d` must hold at least one entry when the
                    // button is tapped. If p() or s() returns null, the tap does nothing.
                    supportFragmentManager.popBackStack(supportFragmentManager.getBackStackEntryAt(0).getId(), 0);
                    return;
                }
                return;
            default:
                u_2 confirmationFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter("this$0", confirmationFragment2);
                HostActivity activity2 = confirmationFragment2.p();
                FragmentManager supportFragmentManager2 = activity2 != null ? activity2.getSupportFragmentManager() : null;
                if (supportFragmentManager2 != null) {
                    supportFragmentManager2.popBackStack(supportFragmentManager2.getBackStackEntryAt(0).getId(), 0);
                    return;
                }
                return;
        }
    }

    public PopBackClickListener(ConfirmationFragment confirmationFragment, int i6) {
        this.kind = i6;
        this.fragment = confirmationFragment;
    }
}
