/*
 * Follows a user when a Boolean result comes back. It passes the stored title and UserInfo to
 * CommentTopInfo.followUser, whatever the result is.
 */
package app.comment.detail;

import app.callback4.ResultCallback;
import app.model4.UserInfo;

import mobi.renvitec.function.comment.view.CommentTopInfo;

public final class CommentTopCallback
implements ResultCallback {
    public final UserInfo callback;
    public final String title;
    public final CommentTopInfo topInfo;

    public CommentTopCallback(CommentTopInfo commentTopInfo, String string2, UserInfo userInfo) {
        this.topInfo = commentTopInfo;
        this.title = string2;
        this.callback = userInfo;
    }

    @Override
    public final void onResult(Object object) {
        CommentTopInfo commentTopInfo = this.topInfo;
        String string2 = this.title;
        UserInfo userInfo = this.callback;
        // The Boolean is cast but does not gate the follow call, and a non-Boolean argument throws
        // ClassCastException.
        Boolean result = (Boolean) object;
        commentTopInfo.followUser(string2, userInfo);
    }
}
