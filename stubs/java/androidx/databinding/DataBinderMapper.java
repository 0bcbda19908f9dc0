// Stand-in for androidx data binding's mapper (the data binding runtime is not served): the members the app calls.
package androidx.databinding;

import android.view.View;

import java.util.List;

/** Finds the binding of an inflated layout by its layout id; collectDependencies lists the further mappers asked. */
public abstract class DataBinderMapper {
    public abstract List<DataBinderMapper> collectDependencies();

    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

    /** This mapper's binding for the layout, or the first that one of its further mappers gives. */
    public final ViewDataBinding find(View view, int layoutId) {
        ViewDataBinding binding = getDataBinder(view, layoutId);
        if (binding == null) {
            for (DataBinderMapper mapper : collectDependencies()) {
                binding = mapper.find(view, layoutId);
                if (binding != null) {
                    break;
                }
            }
        }
        return binding;
    }
}
