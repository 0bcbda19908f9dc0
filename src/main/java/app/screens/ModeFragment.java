package app.screens;

import android.view.View;

import j0.u_2;

/** A page that offers the social links popup, placed over its anchor view. */
public class ModeFragment extends u_2 {
    /** The page's anchor for the popup. */
    public static final class Adaptor {
        public View anchor;
    }

    public final Adaptor adaptor = new Adaptor();
}
