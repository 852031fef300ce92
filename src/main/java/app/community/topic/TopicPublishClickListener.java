/*
 * On click, logs a publish event with the activity's default topic id as post_type and, when
 * present, the suggestion list. It then returns those suggestions under the TOPIC extra and closes
 * the search activity.
 */
package app.community.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import java.util.ArrayList;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.discover.topic.activity.TopicSearchActivity;

public class TopicPublishClickListener implements View.OnClickListener {

    public final TopicSearchActivity activity;

    public TopicPublishClickListener(TopicSearchActivity topicSearchActivity) {
        this.activity = topicSearchActivity;
    }

    @Override
    public void onClick(View view) {
        int i = activity.defaultTopicId;
        ArrayList<String> list = activity.suggestions;
        EventReporter.EventBuilder a2 = new mobi.renvitec.common.event.EventReporter.EventBuilder("TopicPublishTypedPostClick").put("description", "publish");
        a2.put("post_type", i);
        // A null list is left out of the event, but it is still put in the bundle below as null.
        if (list != null) {
            a2.put("topic_id_list", list);
        }
        a2.build();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("TOPIC", activity.suggestions);
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK, so the caller reads the TOPIC list as a successful result.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
