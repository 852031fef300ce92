/*
 * Shows a list of topic rows followed by a placeholder footer, all chained into one composite
 * RecyclerView adapter. The constructor appends both adapters, and later calls can drop the footer
 * or the header entry or swap the topic data. setTopics feeds the inner TopicListAdapter.
 */
package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.feed.model.TopicListResponse;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.search.adapters.LoadingAdapter;
import app.search.adapters.PlaceholderItemAdapter;

public class ComposedAdapter extends CompositeAdapter<BaseViewHolder> {
    public LoadingAdapter headerAdapter;
    public PlaceholderItemAdapter footerAdapter = new PlaceholderItemAdapter();
    public TopicListAdapter topicAdapter = new TopicListAdapter();

    public ComposedAdapter() {
        ArrayList<RecyclerView.Adapter> arrayList = new ArrayList<>(2);
        arrayList.add(this.topicAdapter);
        arrayList.add(this.footerAdapter);
        // Inserting at entries.size() appends after anything already in the chain, so topic rows
        // come before the footer row.
        insertAdapters(entries.size(), arrayList);
    }

    public void removeFooter() {
        if (this.footerAdapter != null) {
            // The footer was appended last in the constructor, so removing the last adapter drops
            // it. Nulling the field turns later calls into no-ops.
            removeLastAdapter();
            this.footerAdapter = null;
        }
    }

    /**
     * Takes the "no result" row out of the chain; headerAdapter itself is left for the caller to
     * clear.
     */
    public void removeHeader() {
        for (int i = 0; i < entries.size(); i++) {
            // Compares by reference, so only the exact headerAdapter instance matches, and only
            // the first match is removed.
            if (entries.get(i).second == headerAdapter) {
                removeAdapters(i, 1);
                return;
            }
        }
    }

    public void setTopics(List<TopicListResponse.TopicItem> list) {
        // Clearing first makes this a full replace rather than an append.
        this.topicAdapter.clear();
        this.topicAdapter.addData(list);
    }
}
