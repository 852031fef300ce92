/*
 * One click listener serving two lists, with the constructor setting type: a topic feed's like
 * button and a row of BuyEpisodeFragment's episode adapter. Type 0 forwards position, feed and
 * button to onLikeClicked. Type 1 reads the index of the currently selected unlock item from the
 * fragment's view model. It passes the clicked item to the adapter's episode selector if one is
 * set, then refreshes the old row and the clicked row.
 */
package app.community.ui;

import android.view.View;

import app.listener2.BuyEpisodeFragment;
import app.callback4.ResultCallback;
import app.social2.UnlockConfigResponse;

import mobi.renvitec.widget.function.topic.TopicFeedData;
import mobi.renvitec.widget.layout.comments.LikeButton;

public final class TopicLikeSwitchClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object item;
    public final int position;
    /**
     * Despite its name, in type 1 this holds the clicked UnlockItem rather than a LikeButton.
     */
    public final Object likeButton;
    // 0: like a topic feed, 1: select an episode unlock item
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((TopicLikeController) this.owner).onLikeClicked(this.position, (TopicFeedData) this.item, (LikeButton) this.likeButton);
                break;
            default: {
                BuyEpisodeFragment fragment = (BuyEpisodeFragment) this.owner;
                BuyEpisodeFragment.EpisodeAdapter adapter = (BuyEpisodeFragment.EpisodeAdapter) this.item;
                UnlockConfigResponse.UnlockItem unlockItem = (UnlockConfigResponse.UnlockItem) this.likeButton;
                // Read before the selector runs, so previousIndex is the row that was selected
                // when the click happened; with no selection only the clicked row is refreshed.
                UnlockConfigResponse.UnlockItem selectedItem = fragment.getViewModel().selectedItem.getValue();
                Integer previousIndex;
                if (selectedItem != null) {
                    previousIndex = selectedItem.index;
                } else {
                    previousIndex = null;
                }
                ResultCallback<UnlockConfigResponse.UnlockItem> itemCallback = adapter.getEpisodeSelector();
                // A null selector skips the selection, but both rows are still refreshed.
                if (itemCallback != null) {
                    itemCallback.onResult(unlockItem);
                }
                // refresh the previously selected row as well as the clicked one
                if (previousIndex != null) {
                    adapter.notifyItemChanged(previousIndex.intValue());
                }
                adapter.notifyItemChanged(this.position);
                break;
            }
        }
    }

    public TopicLikeSwitchClickListener(TopicLikeController topicLikeController, int position, TopicFeedData topicFeedData, LikeButton likeButton) {
        this.type = 0;
        this.owner = topicLikeController;
        this.position = position;
        this.item = topicFeedData;
        this.likeButton = likeButton;
    }

    public TopicLikeSwitchClickListener(BuyEpisodeFragment fragment, BuyEpisodeFragment.EpisodeAdapter adapter, UnlockConfigResponse.UnlockItem unlockItem, int position) {
        this.type = 1;
        this.owner = fragment;
        this.item = adapter;
        this.likeButton = unlockItem;
        this.position = position;
    }
}
