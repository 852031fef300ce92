/*
 * Composite adapter holding one FeedSection that pages posts from "/api/post/feeds", with the list
 * type and login flag passed through. The context is stored, and views holds one slot.
 */
package app.feed5;

import android.content.Context;
import android.view.View;

import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.topic4.TopicDetailViewModel;

public class FeedContainerAdapter extends CompositeAdapter<BaseViewHolder> {
    public Context context;
    public View[] views;
    public FeedSection feedSection;

    public FeedContainerAdapter(Context ctx, int listType, boolean login, TopicDetailViewModel viewModel) {
        this.context = ctx;
        this.views = new View[1];
        FeedSection section = new FeedSection("/api/post/feeds", listType, login);
        this.feedSection = section;
        this.addAdapter(section);
    }
}
