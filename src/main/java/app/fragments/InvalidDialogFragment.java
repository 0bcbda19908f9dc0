package app.fragments;

import androidx.fragment.app.DialogFragment;

/** The dialog shown over a page whose input was invalid; ActionClickListener adds its follow-up page from it. */
public class InvalidDialogFragment extends DialogFragment {
}
