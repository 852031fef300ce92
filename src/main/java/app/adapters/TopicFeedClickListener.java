/*
 * Click listener for a topic feed row in the search tab. It reports the click with the post id and
 * fixed content and page labels, then opens that post's detail, passing its audio-community flag
 * and the row position. It behaves the same as mode 0 of MultiClickListener.
 */
package app.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Router;
import app.diagnostics2.SearchResultReporter;

import mobi.renvitec.widget.function.topic.TopicFeedData;

public final class TopicFeedClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;

    public final TopicFeedData topicFeedData;

    public final int position;

    public TopicFeedClickListener(final RecyclerView.ViewHolder holder, final TopicFeedData topicFeedData, final int position) {
        this.holder = holder;
        this.topicFeedData = topicFeedData;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final RecyclerView.ViewHolder holder = this.holder;
        final TopicFeedData topicFeedData = this.topicFeedData;
        final int position = this.position;
        // A fresh bundle is built on each click, so no event reuses another's fields.
        final Bundle bundle = new Bundle();
        bundle.putInt("post_id", topicFeedData.id);
        bundle.putString("content_type", "\u5e16\u5b50");
        bundle.putString("page_name", "\u641c\u7d22\u7efc\u5408tab");
        SearchResultReporter.INSTANCE.logSearchResultClick(bundle);
        // Position is the row index captured when the listener was created, not looked up again at
        // click time.
        Router.openPostDetail(holder.itemView.getContext(), topicFeedData.id, topicFeedData.beAudioCommunity(), position, true);
    }
}
