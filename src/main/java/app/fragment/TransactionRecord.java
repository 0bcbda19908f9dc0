package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment transaction as the pages write it: a page added with a tag only lands in the activity's page container
 * (2131362270), so that it shows.
 */
public final class TransactionRecord {
    private final FragmentTransaction transaction;

    public TransactionRecord(FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    public TransactionRecord add(Fragment fragment, String tag) {
        transaction.add(2131362270, fragment, tag);
        return this;
    }

    /** Adds with the container given; 0 adds a fragment that has no view. */
    public TransactionRecord addOperation(int containerId, Fragment fragment, String tag, int operation) {
        if (containerId == 0) {
            transaction.add(fragment, tag);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        return this;
    }

    public TransactionRecord remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public TransactionRecord addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int commit(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
