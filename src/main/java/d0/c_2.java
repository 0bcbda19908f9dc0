package d0;

import android.view.View;

import java.util.List;

/** Finds the binding of an inflated layout by its layout id; a() lists the further mappers asked when this one has none. */
public abstract class c_2 {
    public abstract List<c_2> a();

    public abstract i_2 b(View view, int layoutId);

    public abstract i_2 c(View[] views, int layoutId);

    /** This mapper's binding for the layout, or the first that one of its further mappers gives. */
    public final i_2 find(View view, int layoutId) {
        i_2 binding = b(view, layoutId);
        if (binding == null) {
            for (c_2 mapper : a()) {
                binding = mapper.find(view, layoutId);
                if (binding != null) {
                    break;
                }
            }
        }
        return binding;
    }
}
