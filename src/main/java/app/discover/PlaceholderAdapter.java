/*
 * Shows exactly one fixed row inflated from a layout, with no data to bind, so it fills one slot
 * in a list of adapters.
 */
package app.discover;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.paging2.BaseViewHolder;

public class PlaceholderAdapter extends RecyclerView.Adapter {
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 19920124;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        // Binding only casts the holder, because the row's content comes entirely from its layout.
        BaseViewHolder holder = (BaseViewHolder) holder2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.a12, parent, false);
        return new BaseViewHolder(view);
    }

}
