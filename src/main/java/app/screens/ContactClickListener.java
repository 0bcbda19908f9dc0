/*
 * Click handler for the three entries of MenuFragment, where kind picks the action: 0 opens the
 * phone dialer, 1 pushes a ResultFormFragment, and any other value pushes a FormFragment. Both
 * push branches add the new fragment through a TransactionRecord on the activity's support
 * fragment manager and record it on the back stack with an empty name.
 */
package app.screens;

import app.kotlin.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.activation2.ActivityState;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.fragment.TransactionRecord;
import androidx.fragment.app.Fragment;


public final class ContactClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor; values other than 0 and 1 all fall to the FormFragment branch.
     */
    public final int kind;

    public final MenuFragment menu;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Fragment menuFragment = this.menu;
                Intrinsics.checkNotNullParameter("this$0", menuFragment);
                // The dialer is opened with the number prefilled from a string resource as a tel:
                // URI, so a resource value of 5550100 becomes tel:5550100. DIAL shows the number
                // without placing the call.
                Intent intent = new Intent("android.intent.action.DIAL");
                String string = menuFragment.getString(2131951774);
                Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                intent.setData(Uri.parse("tel:".concat(string)));
                try {
                    menuFragment.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                Fragment menuFragment2 = this.menu;
                Intrinsics.checkNotNullParameter("this$0", menuFragment2);
                FragmentActivity activity = menuFragment2.getActivity();
                // A listener fired after the menu has left its activity finds no activity and does
                // nothing.
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        TransactionRecord fragmentTransaction = new TransactionRecord(supportFragmentManager);
                        // The transaction tag is the simple name of ActivityState, not of the
                        // fragment being added.
                        fragmentTransaction.add(new ResultFormFragment(), ActivityState.class.getSimpleName());
                        fragmentTransaction.addToBackStack("");
                        fragmentTransaction.commit(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                Fragment menuFragment3 = this.menu;
                Intrinsics.checkNotNullParameter("this$0", menuFragment3);
                FragmentActivity activity2 = menuFragment3.getActivity();
                if (activity2 != null) {
                    FragmentManager supportFragmentManager2 = activity2.getSupportFragmentManager();
                    if (supportFragmentManager2 != null) {
                        TransactionRecord fragmentTransaction2 = new TransactionRecord(supportFragmentManager2);
                        fragmentTransaction2.add(new FormFragment(), ActivityState.class.getSimpleName());
                        fragmentTransaction2.addToBackStack("");
                        fragmentTransaction2.commit(false);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public ContactClickListener(MenuFragment menu, int kind) {
        this.kind = kind;
        this.menu = menu;
    }
}
