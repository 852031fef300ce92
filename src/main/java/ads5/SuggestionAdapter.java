/*
 * Shows suggestions for one content item as a single RecyclerView row that holds a GridView. The
 * constructor requests /api/content/alsoLikes for contentId and hands the reply to
 * SuggestionDataCallback, which fills items and notifies an insert. Binding then stamps each item
 * with a placement label, builds an ItemGridAdapter over the same list and routes grid clicks to
 * SuggestionItemClickListener. contentType, pageSource and contentId are read later by the
 * callback and the click listener.
 */
package ads5;

import app.splitinstall.SplitUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.core.ViewUtils;
import app.paging2.BaseViewHolder;
import app.dialog4.TextHighlightUtils;
import app.contribution4.SuggestionCallback;
import app.util2.ApiRequests;
import app.fiction.model.SearchResponse;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;

public class SuggestionAdapter extends RecyclerView.Adapter {
    public List<SearchResponse.SearchResultItem> items;
    public TextView titleView;
    public int contentId;
    /**
     * Starts at -100 and is not set in this class; the callback's three-item cap compares it and
     * the click events report it.
     */
    public int contentType = -100;
    public int itemViewType;
    public int pageSource;
    /**
     * -1 means the layout's own color is kept. Any other value is applied as the theme text color
     * of the title and, for subtitleColor, of each cell's subtitle.
     */
    public int titleColor = -1;
    public int subtitleColor = -1;

    public SuggestionAdapter(int contentId, int itemViewType, int pageSource, int titleColor, int subtitleColor) {
        this.itemViewType = itemViewType;
        this.contentId = contentId;
        this.pageSource = pageSource;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        SuggestionDataCallback callback = new SuggestionDataCallback(this);
        Map map = new java.util.HashMap();
        map.put("id", String.valueOf(contentId));
        // Issued at construction, so items stays null until the callback runs, and until then the
        // adapter reports no rows.
        ApiRequests.getSync("/api/content/alsoLikes", map, new SuggestionCallback(callback, 2), SearchResponse.class);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Either one row, holding the whole grid, or none while items is null or empty.
        return !CollectionUtils2.isEmpty(this.items) ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        return this.itemViewType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        // The title view is looked up once and kept, because only one row is ever bound.
        if (this.titleView == null) {
            this.titleView = baseViewHolder.findTextView(R.id.c8j);
        }
        int color = this.titleColor;
        if (color != -1) {
            TextHighlightUtils.setThemeTextColor(this.titleView, color);
        }
        GridView gridView = (GridView) baseViewHolder.findCachedView(R.id.c8k);
        String placement = null;
        int source = this.pageSource;
        // pageSource 1 and 2 each map to their own placement label; any other value leaves
        // placement null.
        if (source == 1) {
            placement = "阅读页相关推荐";
        } else if (source == 2) {
            placement = "详情页相关推荐";
        }
        // Placement is written onto the items themselves, so the grid's show logs and the click
        // listener read the same label.
        Iterator<SearchResponse.SearchResultItem> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().placement = placement;
        }
        // A new grid adapter is created on each bind, over the same list.
        gridView.setAdapter(new ItemGridAdapter(this.items));
        gridView.setOnItemClickListener(new SuggestionItemClickListener(this));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.jx, viewGroup, false));
    }

    public class ItemGridAdapter extends BaseAdapter {
        public List<SearchResponse.SearchResultItem> items;

        public ItemGridAdapter(List<SearchResponse.SearchResultItem> list) {
            this.items = list;
        }

        @Override // android.widget.Adapter
        public int getCount() {
            // A null list gives an empty grid.
            List<SearchResponse.SearchResultItem> list = this.items;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int i) {
            List<SearchResponse.SearchResultItem> list = this.items;
            if (list != null) {
                return list.get(i);
            }
            return null;
        }

        @Override // android.widget.Adapter
        public long getItemId(int i) {
            return i;
        }

        @Override // android.widget.Adapter
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            BaseViewHolder viewHolder;
            View view = convertView;
            // Inflates a layout once per grid cell and keeps its BaseViewHolder in the view tag;
            // recycled cells reuse the tagged holder.
            if (view == null) {
                view = ViewUtils.inflateView(viewGroup, R.layout.jy, viewGroup, false);
                viewHolder = new BaseViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (BaseViewHolder) view.getTag();
            }
            viewHolder.findDraweeView(R.id.c8d).setImageURI(this.items.get(i).imageUrl);
            TextView findTextView = viewHolder.findTextView(R.id.c8f);
            findTextView.setText(this.items.get(i).title);
            int titleTextColor = SuggestionAdapter.this.titleColor;
            if (titleTextColor != -1) {
                TextHighlightUtils.setThemeTextColor(findTextView, titleTextColor);
            }
            TextView findTextView2 = viewHolder.findTextView(R.id.c8e);
            int subtitleTextColor = SuggestionAdapter.this.subtitleColor;
            if (subtitleTextColor != -1) {
                TextHighlightUtils.setThemeTextColor(findTextView2, subtitleTextColor);
            }
            ImageView findImageView = viewHolder.findImageView(R.id.c7y);
            // The small icon beside the subtitle is chosen from the item's type.
            findImageView.setImageResource(SplitUtils.createByType(this.items.get(i).type).getSubtitleRes());
            SearchResponse.SearchResultItem searchResultItem = this.items.get(i);
            // A show event is logged on each getView call, so a cell that is drawn again is logged
            // again.
            CommonSuggestionEventLogger.logShow(new CommonSuggestionEventLogger.LogFields(null, searchResultItem.placement, searchResultItem.clickUrl, searchResultItem.trackId));
            return view;
        }
    }
}
