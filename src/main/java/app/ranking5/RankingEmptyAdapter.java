/*
 * Yields one row of a fixed layout while hasData is true and no rows otherwise, binding nothing
 * into it. It uses view type 102, which differs from the 100 and 101 used by the sibling sections.
 */
package app.ranking5;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.paging2.BaseViewHolder;
import app.core.ViewUtils;

import com.toon.novel.ease.R;

public class RankingEmptyAdapter extends RecyclerView.Adapter {

    public boolean hasData;

    @Override
    public int getItemViewType(int position) {
        return 102;
    }

    @Override
    public int getItemCount() {
        return hasData ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(
                ViewUtils.inflateView(parent, R.layout.ajl, parent, false)
        );
    }
}
