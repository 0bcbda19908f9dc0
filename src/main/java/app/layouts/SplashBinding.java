package app.layouts;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The splash layout's binding: only its root. */
public final class SplashBinding extends ViewDataBinding {
    public final View root;

    public SplashBinding(View root) {
        super(root);
        this.root = root;
    }
}
