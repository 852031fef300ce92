/*
 * A single row inflated from R.layout.ajq that stands for a load in progress, toggled through
 * setShown. The no-argument constructor shows it at once. EndlessListAdapter starts it hidden and
 * also reads visible as its busy flag.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.paging2.BaseViewHolder;

/**
 * An item which is shown only while loading
 */
public class LoadingStateAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public boolean visible = true;

    public LoadingStateAdapter(){}

    public LoadingStateAdapter(boolean visible){
        this.visible = visible;
    }

    public void setShown(boolean visible) {
        // Returning early stops an insert or remove notice that would not match getItemCount.
        if (this.visible == visible) return;
        this.visible = visible;
        if (visible) {
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
        }
    }

    @Override
    public int getItemCount() {
        return visible? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The same view type as FooterAdapter's row.
        return 1073741824;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.ajq, parent, false);

        return new BaseViewHolder(view);
    }
}
