package androidx.databinding.library.baseAdapters;

import android.view.View;

import java.util.Collections;
import java.util.List;

import d0.c_2;
import d0.i_2;

/** The binding adapters' mapper: it binds no layouts of its own. */
public class DataBinderMapperImpl extends c_2 {
    @Override
    public List<c_2> a() {
        return Collections.emptyList();
    }

    @Override
    public i_2 b(View view, int layoutId) {
        return null;
    }

    @Override
    public i_2 c(View[] views, int layoutId) {
        return null;
    }
}
