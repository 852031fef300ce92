/*
 * Adapter that always shows exactly one row of view type 2, inflated from a fixed layout, with
 * nothing bound into it.
 */
package app.search.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewUtils;
import app.paging2.BaseViewHolder;

import com.toon.novel.ease.R;

public class LoadingAdapter extends RecyclerView.Adapter {
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing is bound; the row's content comes entirely from its layout.
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.ak3, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The count is always one, with no backing data.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2. onCreateViewHolder ignores the type and inflates the same
        // layout.
        return 2;
    }
}
