/*
 * Shows banners inside a dialog fragment, each an image resource with a title. Tapping a banner's
 * image runs that banner's own click action and then closes the hosting dialog. Items go straight
 * into the public list field, and the adapter reports no rows while that field is null.
 */
package app.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.io.Serializable;
import java.util.List;

import app.core.ViewUtils;
import app.paging2.PositionedViewHolder;

public class BannerAdapter2 extends RecyclerView.Adapter {
    public androidx.fragment.app.DialogFragment host;
    public List<BannerItem> items;

    public static class BannerItem implements Serializable {
        public int imageResourceId;
        public String title;
        /**
         * Optional; when it is null, a tap only closes the dialog.
         */
        public View.OnClickListener callback;
    }

    public BannerAdapter2(androidx.fragment.app.DialogFragment host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BannerAdapter2.BannerViewHolder holder = (BannerAdapter2.BannerViewHolder) viewHolder;
        holder.position = position;
        BannerAdapter2.BannerItem item = this.items.get(position);
        holder.titleView.setText(item.title);
        holder.imageView.setImageResource(item.imageResourceId);
        // The listener is set again on every bind so it captures this row's item and not an item
        // from an earlier use of the recycled view.
        holder.imageView.setOnClickListener(v -> {
            // The item's own action runs first; then the host dialog closes.
            if (item.callback != null) {
                item.callback.onClick(v);
            }
            if (holder.adapter.host != null) {
                // dismissAllowingStateLoss still closes the dialog after the host's state has been
                // saved, where dismiss would throw.
                holder.adapter.host.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.zk, parent, false);
        return new BannerAdapter2.BannerViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one fixed view type, so any holder can be reused for any row.
        return 19000;
    }
    public class BannerViewHolder extends PositionedViewHolder {
        public SimpleDraweeView imageView;
        public TextView titleView;
        /** The adapter whose row this is (its host dialog closes on a banner click). */
        public final BannerAdapter2 adapter = BannerAdapter2.this;

        public BannerViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.a9);
            imageView = (SimpleDraweeView) view.findViewById(R.id.bmd);
        }
    }

}
