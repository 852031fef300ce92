/*
 * Composite adapter holding exactly one paging child, chosen at construction: a PostFeedItem, or a
 * PostFeedPage for the given URL. getDataItem returns whichever was created, so callers can page
 * without knowing which one it is.
 */
package app.feed5;

import app.core.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.PostFeedItem;
import app.discover.PostFeedPage;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.paging2.RemotePagingAdapter;

import java.util.ArrayList;

public class FeedSection extends CompositeAdapter<BaseViewHolder> {
    public PostFeedPage feedItem;
    public PostFeedItem headerItem;
    public boolean loginRequired;

    public FeedSection(String url, int listType, boolean login) {
        this.loginRequired = login;
        ArrayList<RecyclerView.Adapter> list = new ArrayList<>(1);
        // When the topic feed is single-column or login is required, only the PostFeedItem is added and feedItem
        // stays null; otherwise headerItem stays null.
        if (!AppUtils.isDoubleColumnTopic() || this.loginRequired) {
            PostFeedItem postFeedItem = new PostFeedItem(Integer.valueOf(listType), null, false);
            this.headerItem = postFeedItem;
            list.add(postFeedItem);
            // Using entries.size() appends after any existing children. The early return keeps the
            // page variant from being added as well.
            insertAdapters(this.entries.size(), list);
            return;
        }
        PostFeedPage postFeedPage = new PostFeedPage(url, null, listType);
        this.feedItem = postFeedPage;
        list.add(postFeedPage);
        insertAdapters(this.entries.size(), list);
    }

    public final RemotePagingAdapter getDataItem() {
        PostFeedItem postFeedItem = this.headerItem;
        // A constructed section has exactly one of the two fields set, so a non-null header is
        // returned first and the page otherwise.
        return postFeedItem == null ? this.feedItem : postFeedItem;
    }
}
