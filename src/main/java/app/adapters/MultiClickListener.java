/*
 * Click listener that routes three row actions through one class, keyed by mode. Mode 0 reports a
 * post click from the search tab and opens the post detail. Mode 1 toggles audio playback for an
 * audio list row. Any other mode forwards a continue-reading item click and reports it. The
 * general constructor stores an adapter, data and position, while the three-argument constructor
 * fixes mode 0 with a view holder; fields are cast in onClick, so the argument types must match
 * the mode.
 */
package app.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppHelper;
import audiolist.AudioListAdapter;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import contentlist.ContentListResult;
import continuereading.ContinueReadingSection;
import app.nav.Router;
import app.diagnostics2.SearchResultReporter;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public final class MultiClickListener implements View.OnClickListener {

    // Selects which of the shared click handlers runs.
    public final int mode;

    public final Object mFirstParam;

    public final Object mSecondParam;

    public final int mThirdParam;

    /**
     * For mode 1, data must be the row's ItemViewHolder and position is reported as the content
     * id; mode 0 casts mFirstParam to a ViewHolder, so it needs the three-argument constructor.
     */
    public MultiClickListener(final RecyclerView.Adapter<?> adapter, int position, Object data, int mode) {
        this.mode = mode;
        this.mFirstParam = adapter;
        this.mThirdParam = position;
        this.mSecondParam = data;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0 -> {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) mFirstParam;
                TopicFeedData topicFeedData = (TopicFeedData) mSecondParam;
                int position = mThirdParam;
                Bundle bundle = new Bundle();
                bundle.putInt("post_id", topicFeedData.id);
                bundle.putString("content_type", "\u5e16\u5b50");
                bundle.putString("page_name", "\u641c\u7d22\u7efc\u5408tab");
                SearchResultReporter.INSTANCE.logSearchResultClick(bundle);
                Router.openPostDetail(holder.itemView.getContext(), topicFeedData.id, topicFeedData.beAudioCommunity(), position, true);
            }
            case 1 -> {
                AudioListAdapter adapter = (AudioListAdapter) mFirstParam;
                int contentId = mThirdParam;
                AudioListAdapter.ItemViewHolder viewHolder = (AudioListAdapter.ItemViewHolder) mSecondParam;
                // Nothing happens when the view is disabled or the adapter has no audio URL.
                // Otherwise the view's selected state picks the action: selected pauses the shared
                // player, and unselected marks the holder as playing before starting
                // adapter.audioUrl.
                if (view.isEnabled() && adapter.audioUrl != null) {
                    if (view.isSelected()) {
                        AudioPlayerManager.getInstance().getPlayer().pause();
                        EventReporter.reportInt("audio_player_click_pause_button", "content_id", contentId);
                    } else {
                        viewHolder.setPlaying(true);
                        AudioPlayerManager.getInstance().playWithCallback(adapter.audioUrl, null);
                        EventReporter.reportInt("audio_player_click_play_button", "content_id", contentId);
                    }
                }
            }
            default -> {
                ContinueReadingSection.ItemAdapter adapter = (ContinueReadingSection.ItemAdapter) mFirstParam;
                int position = mThirdParam;
                ContentListResult.ContentItem data = (ContentListResult.ContentItem) mSecondParam;
                // The adapter's own listener runs before reporting; the listener receives the
                // position, while the report carries the item's id.
                adapter.itemClickListener.onItemClick(position);
                Bundle bundle = new Bundle();
                bundle.putInt("content_id", data.id);
                EventReporter.reportBundle("\u7ee7\u7eed\u9605\u8bfb-\u4f5c\u54c1\u70b9\u51fb", bundle);
            }
        }
    }

    /**
     * Shortcut for mode 0 that puts the holder in mFirstParam, where the mode 0 branch casts it
     * back.
     */
    public MultiClickListener(final RecyclerView.ViewHolder holder, TopicFeedData topicFeedData, int position) {
        this.mode = 0;
        this.mFirstParam = holder;
        this.mSecondParam = topicFeedData;
        this.mThirdParam = position;
    }
}
