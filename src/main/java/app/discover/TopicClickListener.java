/*
 * Logs a click event, then opens a hot topic's page by its id; of the constructor's arguments,
 * only the topic is kept.
 */
package app.discover;

import android.view.View;

import app.feed.model.TagListResponse;
import app.nav.Router;
import mobi.renvitec.common.event.EventReporter;

public class TopicClickListener implements View.OnClickListener {
    public final TagListResponse.TagItem topic;

    public TopicClickListener(TopicListSection.TopicItemHolder itemHolder, TagListResponse.TagItem topic) {
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        EventReporter.reportButtonClick("热门话题点击", null);
        Router.openNovelById(topic.id);
    }
}
