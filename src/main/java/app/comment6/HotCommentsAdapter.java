/*
 * Stacks a single-banner header above a paged list of hot comments. The list request gets an
 * empty-state adapter, the hot comments path and a page size. It also gets CommentThreadPage as
 * the parsed model, and flags to show likes, replies and time when its data source is a
 * DurationStore.
 */
package app.comment6;

import app.callbacks3.ReadFlags;
import app.comment3.Comment;
import app.feed.placeholder.EmptyStateAdapter;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.paging2.BaseListAdapter3;
import app.paging2.DurationStore;

import comment.list.CommentListPage;

import app.comment3.CommentThreadPage;

/**
 * 热门 comment 列表
 */
public class HotCommentsAdapter extends CompositeAdapter<BaseViewHolder> {
    /**
     * Public so callers can set the banner on it, since nothing here sets the banner.
     */
    public BannerAdapter2 headerAdapter;
    public CommentListPage hotCommentsRequest;

    public HotCommentsAdapter() {
        super();

        hotCommentsRequest = new CommentListPage();
        hotCommentsRequest.addAdapter(hotCommentsRequest.wrappedAdapter = new EmptyStateAdapter());
        ReadFlags readFlags = new ReadFlags();
        readFlags.showLike = true;
        readFlags.showReply = true;
        readFlags.showTime = true;
        BaseListAdapter3<Comment, CommentListPage.CommentViewHolder> itemBinder = hotCommentsRequest.dataSource;
        // The flags apply only when the data source is a DurationStore. Otherwise they are built
        // but never attached.
        if (itemBinder instanceof DurationStore) {
            ((DurationStore) itemBinder).readFlags = readFlags;
        }
        hotCommentsRequest.apiUrl = "/api/comments/hotComments";
        // Requests 20 comments per page; the pages parse like the other comment lists.
        hotCommentsRequest.putParam("page_limit", "20");
        hotCommentsRequest.modelClass = CommentThreadPage.class;
        // The order of adding sets the display order, so the banner comes before the comments.
        addAdapter(headerAdapter = new BannerAdapter2());
        addAdapter(hotCommentsRequest);
    }
}
