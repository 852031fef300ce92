/*
 * Supplies one row, always of view type 1, inflated from a fixed layout and wrapped in a
 * BaseViewHolder; binding makes two of its cached child views visible. KeywordSectionAdapter uses
 * it as the loading item at the end of its section.
 */
package app.search.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewUtils;
import app.paging2.BaseViewHolder;

import com.toon.novel.ease.R;

public class PlaceholderItemAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns BaseViewHolder instances.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.findCachedView(R.id.cl2).setVisibility(View.VISIBLE);
        baseViewHolder.findCachedView(R.id.bp5).setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.alr, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
