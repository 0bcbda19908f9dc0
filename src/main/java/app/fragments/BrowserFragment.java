package app.fragments;

import androidx.fragment.app.Fragment;

/** A page with a search field whose suggestion list can be switched on. */
public class BrowserFragment extends Fragment {
    public boolean suggestionsEnabled;

    public void setSuggestionsEnabled(boolean enabled) {
        this.suggestionsEnabled = enabled;
    }
}
