/*
 * Callback that ignores its result and asks the stored post view holder to toggle following for
 * the captured user, passing the follow label and the source string; all four values are fixed at
 * construction.
 */
package app.discover;

import android.widget.TextView;

import app.callback4.ResultCallback;
import app.model4.UserInfo;

public final class FollowResultCallback implements ResultCallback {
    public final UserInfo baseUser;
    public final TextView followText;
    public final String source;
    public final PostFeedItem.PostViewHolder holder;

    public FollowResultCallback(PostFeedItem.PostViewHolder postViewHolder, UserInfo userInfo, TextView textView, String source) {
        this.holder = postViewHolder;
        this.baseUser = userInfo;
        this.followText = textView;
        this.source = source;
    }

    @Override
    public final void onResult(Object obj) {
        PostFeedItem.PostViewHolder postViewHolder = this.holder;
        UserInfo userInfo = this.baseUser;
        TextView textView = this.followText;
        String source = this.source;
        postViewHolder.toggleFollow(userInfo, textView, source);
    }
}
