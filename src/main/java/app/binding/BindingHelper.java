package app.binding;

import androidx.databinding.DataBinderMapperImpl;

/** The app's binding mapper, as the pages reach it. */
public final class BindingHelper {
    public static final DataBinderMapperImpl mapper = d0.d_2.a;

    private BindingHelper() {
    }
}
