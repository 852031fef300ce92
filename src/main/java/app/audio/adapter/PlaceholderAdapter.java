/*
 * Supplies one placeholder row, inflated from layout ag4, while hasData is true and no rows
 * otherwise; binding sets nothing, so the row shows the layout exactly as inflated.
 */
package app.audio.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.paging2.BaseViewHolder;

public class PlaceholderAdapter extends RecyclerView.Adapter {

    /**
     * Every position reports this single view type; the field is public and can be reassigned.
     */
    public int placeholderViewType = 10000;
    /**
     * Setting this does not notify the RecyclerView by itself; the row count seen by the list
     * changes only after the caller triggers a notify call.
     */
    public boolean hasData;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.ag4, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;

    }

    @Override
    public int getItemViewType(int position) {
        return placeholderViewType;
    }

    @Override
    public int getItemCount() {
        return hasData ? 1 : 0;
    }
}
