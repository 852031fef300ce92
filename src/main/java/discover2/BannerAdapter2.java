/*
 * Shows the response's fixed items as one row that contains a nested vertical list, and the row
 * exists only while the model list has items. onCreateViewHolder builds that row as a RecyclerView
 * with a linear layout and a BannerItemAdapter. onBindViewHolder then hands the whole model list
 * to the inner adapter. Each inner row shows a text and an image and keeps its click URL in the
 * view tag, where the row's click listener reads it.
 */
package discover2;

import mobi.renvitec.common.event.EventReporter;
import app.nav.UrlHandlerRouter;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.core.ViewUtils;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.paging2.ModelAdapter;
import app.util2.ScreenUtils;

import java.util.List;

public class BannerAdapter2 extends ModelAdapter<RecyclerView.ViewHolder, List<DiscoverResponse.FixedItem>> {

    @Override
    public int getItemCount() {
        // The whole fixed list collapses into a single row, so the count is 1 when the model has
        // items and 0 otherwise.
        return CollectionUtils2.isNotEmpty(model) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView itemView = (RecyclerView) ((BaseViewHolder) holder).itemView;
        BannerItemAdapter adapter = (BannerItemAdapter) itemView.getAdapter();
        // The casts depend on onCreateViewHolder below having built this holder around a
        // RecyclerView whose adapter is a BannerItemAdapter.
        adapter.setData(model);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 4, which differs from the 3 that FeedAdapter returns.
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView itemView = new RecyclerView(parent.getContext());
        itemView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        itemView.setAdapter(new BannerItemAdapter());
        // The 15dp bottom padding separates the banner block from the feed below it.
        itemView.setPadding(0, 0, 0, ScreenUtils.dpToPxWithContext(parent.getContext(), 15f));
        return new BaseViewHolder(itemView);
    }

    public static class BannerItemAdapter extends BaseListAdapter2 {

        @Override
        public void bindItem(BaseViewHolder holder, Object item, int position) {

            DiscoverResponse.FixedItem text = (DiscoverResponse.FixedItem) item;

            // Padding is set on every bind because holders are recycled. With three items,
            // positions 0 and 1 get a 10dp gap and position 2 gets none.
            if(position == getItemCount()-1){
                holder.itemView.setPadding(0, 0, 0, 0);
            } else {
                holder.itemView.setPadding(0, 0, 0, ScreenUtils.dpToPxWithContext(holder.getContext2(), 10f));
            }

            holder.findTextView(R.id.ago).setText(text.text);
            holder.findDraweeView(R.id.agj).setImageURI(text.imageUrl);

            // The click listener set in onCreateViewHolder reads this tag back as the URL to open.
            holder.itemView.setTag(text.clickUrl);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            BaseViewHolder holder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.xu, viewGroup, false));
            // The row's tag holds the URL it opens; the click is reported with it.
            holder.itemView.setOnClickListener(v -> {
                String tag = (String) v.getTag();
                UrlHandlerRouter.getInstance().openUrl(v.getContext(), tag);
                EventReporter.reportKeyValue(v.getContext(), "home_discover_fixed_item_click", "url", tag);
            });
            return holder;
        }
    }
}
