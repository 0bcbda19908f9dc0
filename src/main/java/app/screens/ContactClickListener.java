package app.screens;

import app.kotlin.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.activation2.ActivityState;

import j0.N_2;
import j0.a_2;
import j0.u_2;

public final class ContactClickListener implements View.OnClickListener {
    public final int kind;

    public final MenuFragment menu;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 opens the dialer, kind 1 shows ResultFormFragment, and any other kind shows
        // FormFragment.
        switch (kind) {
            case 0:
                u_2 menuFragment = this.menu;
                Intrinsics.f("this$0", menuFragment);
                // The DIAL action only fills in the number, so no call starts without the user.
                Intent intent = new Intent("android.intent.action.DIAL");
                String string = menuFragment.w(2131951774);
                Intrinsics.e("getString(...)", string);
                intent.setData(Uri.parse("tel:".concat(string)));
                // Any exception from X is swallowed, and the tap then has no effect.
                try {
                    menuFragment.X(intent);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                u_2 menuFragment2 = this.menu;
                Intrinsics.f("this$0", menuFragment2);
                // If there is no activity or fragment manager, the tap is ignored.
                j.k activity = menuFragment2.p();
                if (activity != null) {
                    N_2 supportFragmentManager = activity.s();
                    if (supportFragmentManager != null) {
                        a_2 fragmentTransaction = new a_2(supportFragmentManager);
                        // The fragment is tagged with the ActivityState simple name, not its own
                        // class name.
                        fragmentTransaction.i(new ResultFormFragment(), ActivityState.class.getSimpleName());
                        fragmentTransaction.c("");
                        fragmentTransaction.e(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                u_2 menuFragment3 = this.menu;
                Intrinsics.f("this$0", menuFragment3);
                j.k activity2 = menuFragment3.p();
                if (activity2 != null) {
                    N_2 supportFragmentManager2 = activity2.s();
                    if (supportFragmentManager2 != null) {
                        a_2 fragmentTransaction2 = new a_2(supportFragmentManager2);
                        fragmentTransaction2.i(new FormFragment(), ActivityState.class.getSimpleName());
                        fragmentTransaction2.c("");
                        fragmentTransaction2.e(false);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public ContactClickListener(MenuFragment menuFragment, int i6) {
        this.kind = i6;
        this.menu = menuFragment;
    }
}
