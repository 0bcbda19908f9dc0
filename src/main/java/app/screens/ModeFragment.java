package app.screens;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A page that offers the social links popup, placed over its anchor view. */
public class ModeFragment extends Fragment {
    /** The page's anchor for the popup. */
    public static final class Adaptor {
        public View anchor;
    }

    public final Adaptor adaptor = new Adaptor();
}
