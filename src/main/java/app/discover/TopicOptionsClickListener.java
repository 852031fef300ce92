/*
 * Shows a confirmation dialog for a post in the topic feed, using the context of the holder's
 * delete view. The dialog's positive button is handled by an EventDispatcher that holds the feed
 * item and the row's holder.
 */
package app.discover;

import android.view.View;

import com.toon.novel.ease.R;

import app.dialog2.InfoDialog;
import app.future.EventDispatcher;
import app.quality.ViewInflater;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public final class TopicOptionsClickListener implements View.OnClickListener {
    public final PostFeedItem.PostViewHolder holder;
    public final TopicFeedData data;

    public TopicOptionsClickListener(PostFeedItem.PostViewHolder postViewHolder, TopicFeedData topicFeedData, int i) {
        this.holder = postViewHolder;
        this.data = topicFeedData;
    }

    @Override
    public final void onClick(View view) {
        PostFeedItem.PostViewHolder postViewHolder = this.holder;
        TopicFeedData topicFeedData = this.data;
        InfoDialog.InfoDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(postViewHolder.getDeleteView().getContext());
        infoDialogBuilder.setMessage(R.string.or);
        infoDialogBuilder.positiveListener = new EventDispatcher(topicFeedData, postViewHolder, 3);
        ViewInflater.show(infoDialogBuilder);
    }
}
