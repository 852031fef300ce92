/*
 * RecyclerView adapter that shows each GenreListResponse.GenreItem as a cover image over its name.
 * onCreateViewHolder inflates a row and attaches a click listener once. onBindViewHolder fills
 * that row for a position and stores the item in the row's tag.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.feed.model.GenreListResponse;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.social.BooklistClickListener;
import app.util2.ImageLoader;

public class CoverTitleAdapter extends BaseListAdapter2 {
    public ItemListener listener;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every entry in the data list must be a GenreItem, or this cast throws.
        GenreListResponse.GenreItem item = (GenreListResponse.GenreItem) getDataList().get(position);
        SimpleDraweeView imageView = holder.findDraweeView(R.id.aq1);
        TextView titleTextView = holder.findTextView(R.id.titleTextView);

        ImageLoader.loadAnimated(imageView, item.image_url,true);

        titleTextView.setText(item.name);

        // Rows are recycled, so the tag is replaced on every bind and always holds the item
        // currently shown.
        holder.itemView.setTag(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BaseViewHolder instances.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.uq, parent, false);
        RecyclerView.ViewHolder holder = new BaseViewHolder(view);
        // The listener is set once per holder, not once per bind, and gets this adapter and 4.
        holder.itemView.setOnClickListener(new BooklistClickListener(this, 4));
        return holder;
    }

    public interface ItemListener{
    }
}
