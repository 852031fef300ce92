/*
 * Opens a topic's detail page when a feed row is clicked, building a route URL from the captured
 * referrer, source content id, topic and row position. Audio community topics and other topics go
 * to different hosts taken from string resources, with different parameters.
 */
package comment.list;

import android.view.View;

import com.toon.novel.ease.R;

import app.nav.Router;
import app.nav.UrlBuilder;
import app.splitinstall.SplitUtils;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public final class TopicDetailClickListener implements View.OnClickListener {
    public final TopicFeedData data;
    public final int position;
    public final String referrer;
    public final Integer sourceContentId;

    public TopicDetailClickListener(String referrer, Integer sourceContentId, TopicFeedData topicFeedData, int position) {
        this.referrer = referrer;
        this.sourceContentId = sourceContentId;
        this.data = topicFeedData;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String referrer = this.referrer;
        Integer sourceContentId = this.sourceContentId;
        TopicFeedData topicFeedData = this.data;
        int position = this.position;
        SplitUtils.checkParameterNotNull(topicFeedData, "$data");
        UrlBuilder urlBuilder = new UrlBuilder();
        // The referrer and source id are optional and are added only when set.
        if (referrer != null) {
            urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", referrer);
        }
        if (sourceContentId != null) {
            urlBuilder.putInt("source_content_id", sourceContentId.intValue());
        }
        // Audio topics pass the id as originPostId; others put it in the path, e.g. id 57 becomes
        // "/57", and also send the row position and first_level set to "true".
        if (topicFeedData.beAudioCommunity()) {
            urlBuilder.setHostFromResource(R.string.bh0);
            urlBuilder.putInt("originPostId", topicFeedData.id);
        } else {
            urlBuilder.setHostFromResource(R.string.bld);
            urlBuilder.setPath("/" + topicFeedData.id);
            urlBuilder.putInt("position", position);
            urlBuilder.putString("first_level", "true");
        }
        String url = urlBuilder.build();
        Router.openUrl(view.getContext(), url);
    }
}
