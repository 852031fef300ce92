/*
 * Reveals the community entry view on the topic home page only when the community response
 * succeeds and carries a small block. Its click goes to a ClickDispatcher holding the whole
 * response with action code 17. Any other response leaves the view as it was, with no click
 * listener set here.
 */
package app.community.topic;

import android.view.View;

import com.toon.novel.ease.R;

import app.adapters.ClickDispatcher;
import app.callbacks3.CommunityResponse;
import app.util2.ApiRequests;

import java.util.Map;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;

public class TopicHeaderBlockCallback extends ApiRequests.ResponseHandler {

    public final TopicHomeActivity activity;

    public TopicHeaderBlockCallback(TopicHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj, int i, Map map) {
        CommunityResponse communityResponse = (CommunityResponse) obj;
        if (ApiRequests.isSuccessResponse(communityResponse)
                && communityResponse.data != null
                && communityResponse.data.smallBlock != null) {
            activity.findViewById(R.id.s8).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.s8)
                    .setOnClickListener(new ClickDispatcher(communityResponse, 17));
        }
    }
}
