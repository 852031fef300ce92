/*
 * Forwards a like-button click to the controller's onLikeClicked with the position, feed item and
 * button captured at construction. The clicked view itself is not used.
 */
package app.community.ui;

import android.view.View;

import mobi.renvitec.widget.function.topic.TopicFeedData;
import mobi.renvitec.widget.layout.comments.LikeButton;

public final class TopicLikeClickListener implements View.OnClickListener {
    public final TopicLikeController owner;
    public final TopicFeedData item;
    public final int position;
    public final LikeButton likeButton;

    @Override
    public final void onClick(View view) {
        this.owner.onLikeClicked(this.position, this.item, this.likeButton);
    }

    /**
     * No argument is checked; a null owner surfaces only as a failure inside onClick.
     */
    public TopicLikeClickListener(TopicLikeController topicLikeController, int position, TopicFeedData topicFeedData, LikeButton likeButton) {
        this.owner = topicLikeController;
        this.position = position;
        this.item = topicFeedData;
        this.likeButton = likeButton;
    }
}
