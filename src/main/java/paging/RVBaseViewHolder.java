package paging;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the mine-page and feed holders (app.feed.ui): a RecyclerView holder that gives its
 * item view's context.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
