package d0;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

/** Inflates a layout and hands back its binding, through the app's mapper. */
public final class d_2 {
    public static final DataBinderMapperImpl a = new DataBinderMapperImpl();

    private d_2() {
    }

    public static i_2 b(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        return a.find(inflater.inflate(layoutId, parent, false), layoutId);
    }
}
