/*
 * Holds a comment request's two parameter maps so the request can be sent again later. When the
 * result is true, it calls the activity's sendCommentRequest with the saved maps and the
 * activity's current responseCallback. A false result drops the request.
 */
package comment;

import app.callback4.ResultCallback;

import java.util.Map;

public final class PostResultCallback implements ResultCallback {
    public final CommentInputActivity owner;
    public final Map params;
    public final Map userInfoMap;

    @Override
    public final void onResult(Object result) {
        CommentInputActivity commentInputActivity = owner;
        Map requestParams = params;
        Map extraParams = userInfoMap;
        // The unboxing expects a non-null Boolean result; any other type throws.
        boolean booleanValue = ((Boolean) result).booleanValue();
        if (booleanValue) {
            commentInputActivity.sendCommentRequest(requestParams, extraParams, commentInputActivity.responseCallback);
        }
    }

    public PostResultCallback(CommentInputActivity commentInputActivity, Map params, Map userInfoMap) {
        this.owner = commentInputActivity;
        this.params = params;
        this.userInfoMap = userInfoMap;
    }
}
