package app.layouts;

import android.view.View;

import d0.i_2;

/** The splash layout's binding: only its root. */
public final class SplashBinding extends i_2 {
    public final View root;

    public SplashBinding(View root) {
        super(root);
        this.root = root;
    }
}
