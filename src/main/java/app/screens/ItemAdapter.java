/*
 * Feeds a RecyclerView from a list of ListItem. Header items and ordinary items get different
 * layouts, and each row shows the item's text through a TitleViewHolder.
 */
package app.screens;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.items.ListItem;
import app.list.BaseListAdapter;
import app.list.BaseViewHolder;
import app.kotlin.internal.Intrinsics;

public final class ItemAdapter extends BaseListAdapter {
    /**
     * Read on each call, so changes to this list appear only after the adapter is notified.
     */
    public final List<ListItem> values;

    public ItemAdapter(List<ListItem> values) {
        Intrinsics.checkNotNullParameter("values", values);
        this.values = values;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        TitleViewHolder holder2 = (TitleViewHolder) holder;
        // The holder's type follows the item at this position, so the cast above holds for both
        // layouts.
        ListItem listItem = this.values.get(position);
        holder2.title.setText(listItem.text);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter("parent", parent);
        // Every type but 0 inflates list_dropdown_option, and type 0 (header) inflates
        // list_dropdown_title. Both yield a TitleViewHolder, so the cast in onBindViewHolder holds
        // for either.
        int i = viewType != 0 ? R.layout.list_dropdown_option : R.layout.list_dropdown_title;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new TitleViewHolder(itemView);
    }

    @Override
    public final int getItemViewType(int position) {
        // Header items use view type 0, all others 1.
        return !this.values.get(position).header ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        // Row count equals list size; an empty list shows no rows.
        return this.values.size();
    }
}
