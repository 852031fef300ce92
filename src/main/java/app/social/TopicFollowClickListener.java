/*
 * Click handler that follows or unfollows a topic. It ignores clicks when the button's status is 3
 * or a request is already running. Otherwise it sets loading and posts topic_id to the follow or
 * unfollow endpoint, with IncomeUiCallback(p, 4) handling the reply.
 */
package app.social;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import app.util2.ApiRequests;

import java.util.HashMap;
import java.util.Map;

import income.filter.IncomeUiCallback;

import mobi.renvitec.module.usercenter.views.TopicFollowBtn;

public class TopicFollowClickListener implements View.OnClickListener {
    public final TopicFollowBtn topic;

    public TopicFollowClickListener(TopicFollowBtn topic) {
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        TopicFollowBtn p = topic;
        if (p.status == 3) {
            return;
        }
        if (p.loading) {
            return;
        }
        // Setting loading before the post blocks double taps. Nothing in this listener clears it
        // again.
        p.loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", p.topicId + "");
        // Example: status 1 posts to unFollow, while 0 or a negative status posts to follow.
        String url = p.status > 0 ? "/api/topic/unFollow" : "/api/topic/follow";
        ApiRequests.postWithParams(url, null, params,
                new IncomeUiCallback(p, 4), JSONObject.class);
    }
}
