/*
 * Stacks the topic list and one footer adapter in a composite adapter and keeps the footer last,
 * so the footer can be swapped by removing the last adapter. It starts with the topic list
 * followed by a loading footer. showLoadingFooter and removeLoadingFooter add or drop that footer,
 * and setTopics replaces the list's rows.
 */
package app.discover;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.feed.model.TopicListResponse.TopicItem;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.search.adapters.LoadingAdapter;
import app.search.adapters.PlaceholderItemAdapter;

public class TopicConcatAdapter extends CompositeAdapter<BaseViewHolder> {
    public LoadingAdapter emptyFooter;
    public PlaceholderItemAdapter loadingFooter = new PlaceholderItemAdapter();
    public TopicListAdapter topicListAdapter = new TopicListAdapter();

    public TopicConcatAdapter() {
        ArrayList<RecyclerView.Adapter> list = new ArrayList<>(2);
        list.add(this.topicListAdapter);
        list.add(this.loadingFooter);
        // Inserting at entries.size() appends both adapters after any already present, with the
        // topic list first.
        insertAdapters(this.entries.size(), list);
    }

    public void setTopics(List<TopicItem> list) {
        this.topicListAdapter.clear();
        this.topicListAdapter.setItems(list);
    }

    public void showLoadingFooter() {
        LoadingAdapter index = this.emptyFooter;
        if (index != null) {
            // removeLastAdapter relies on the empty footer being last, and a loading footer is
            // added only after it is gone, so at most one footer exists at a time.
            removeLastAdapter();
            this.emptyFooter = null;
        }
        if (this.loadingFooter == null) {
            PlaceholderItemAdapter index2 = new PlaceholderItemAdapter();
            this.loadingFooter = index2;
            addAdapter(index2);
        }
    }

    public void removeLoadingFooter() {
        PlaceholderItemAdapter index = this.loadingFooter;
        if (index != null) {
            removeLastAdapter();
            this.loadingFooter = null;
        }
    }
}
