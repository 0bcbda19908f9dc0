package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** The app's list adapters: their rows are made for the RecyclerView that shows them. */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public abstract BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }
}
