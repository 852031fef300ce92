/*
 * Confirm-button handler for deleting a feed post. It sends the delete request for the item's id,
 * and TopicRemoveCallback then removes the row at the stored position from the topic feed.
 */
package app.community.topic;

import android.app.Dialog;
import android.view.View;

import app.dialog2.BaseDialogBuilder;
import app.post.PostApi;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public final class TopicDeleteConfirmListener implements BaseDialogBuilder.ButtonClickListener {
    public final int position;
    public final TopicFeedContext owner;
    public final TopicFeedData item;

    public TopicDeleteConfirmListener(TopicFeedContext owner, TopicFeedData item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(Dialog dialog, View view) {
        PostApi.deletePost(this.item.id, new TopicRemoveCallback(this.owner.activity, this.position));
    }
}
