// Stand-in for androidx data binding's DataBindingUtil (the data binding runtime is not served): the members the app
// calls.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** Inflates a layout and hands back its binding, through the app's mapper. */
public final class DataBindingUtil {
    public static final DataBinderMapperImpl sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    public static ViewDataBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return sMapper.find(inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }
}
