package app.screens;

import app.kotlin.internal.Intrinsics;

import android.view.View;

import j0.N_2;
import j0.a_2;
import j0.u_2;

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
                Intrinsics.f("this$0", confirmationFragment);
                j.k activity = confirmationFragment.p();
                N_2 supportFragmentManager = activity != null ? activity.s() : null;
                if (supportFragmentManager != null) {
                    // This reads entry 0 of `d`, so `d` must hold at least one entry when the
                    // button is tapped. If p() or s() returns null, the tap does nothing.
                    supportFragmentManager.N(((a_2) supportFragmentManager.d.get(0)).s, 0, false);
                    return;
                }
                return;
            default:
                u_2 confirmationFragment2 = this.fragment;
                Intrinsics.f("this$0", confirmationFragment2);
                j.k activity2 = confirmationFragment2.p();
                N_2 supportFragmentManager2 = activity2 != null ? activity2.s() : null;
                if (supportFragmentManager2 != null) {
                    supportFragmentManager2.N(((a_2) supportFragmentManager2.d.get(0)).s, 0, false);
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
