/*
 * Shared, stateless listener for comment-creation responses. Every response is dropped;
 * ScoreDialog passes it when it posts a comment along with a score.
 */
package comment;

import com.alibaba.fastjson.JSONObject;

import app.util2.ApiRequests;

import java.util.Map;

public final class CommentCreateCallback implements ApiRequests.ResponseListener<JSONObject> {
    public static final CommentCreateCallback INSTANCE = new CommentCreateCallback();

    @Override
    public final void onResponse(JSONObject jsonObject, int i, Map map) {
        // the result is ignored
    }
}
