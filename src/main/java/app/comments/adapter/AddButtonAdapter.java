/*
 * Adapter that always shows exactly one item, an add button; each holder it creates gets the click
 * listener passed to the constructor.
 */
package app.comments.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.paging2.BaseViewHolder;

public class AddButtonAdapter extends RecyclerView.Adapter {
    /**
     * Read in onCreateViewHolder, so replacing it later only affects views created after that.
     */
    public View.OnClickListener clickListener;

    public AddButtonAdapter(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The single add button has no data to bind.
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
        View inflateView = ViewUtils.inflateView(viewGroup, R.layout.qe, viewGroup, false);
        inflateView.setOnClickListener(this.clickListener);
        return new BaseViewHolder(inflateView);
    }
}
