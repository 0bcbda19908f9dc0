package app.subviews;

import callbacks.ViewCallback;

/** Builds the extra views of a product info page: given the inflater and the buttons layout, the views to add. */
public interface SubviewsFactory extends ViewCallback {
}
