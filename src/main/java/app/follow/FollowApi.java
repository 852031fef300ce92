package app.follow;

import java.util.HashMap;

import app.model.feed.FollowStatusResponse;
import app.util2.ApiRequests;

/**
 * Follow requests for users; the reply goes to the listener as a FollowStatusResponse.
 */
public final class FollowApi {

    /** Posts the user id and the page it was followed from (source) to the follow endpoint. */
    public static void follow(long userId, String source, ApiRequests.ResponseListener listener) {
        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", String.valueOf(userId));
        body.put("source", source);
        ApiRequests.postWithParams("/api/relationship/follow", null, body, listener, FollowStatusResponse.class);
    }
}
