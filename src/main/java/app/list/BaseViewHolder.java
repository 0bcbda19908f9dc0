package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the app's lists. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected BaseViewHolder(View itemView) {
        super(itemView);
    }
}
