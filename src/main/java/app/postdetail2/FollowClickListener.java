/*
 * Handles a tap on a post author's follow control. Nothing happens when the comment has no user or
 * the user is already followed. A logged-out user is routed to a page whose host comes from a
 * string resource, with page source 600. Otherwise a follow request is posted, and its
 * FollowResultCallback later updates the user and the adapter row at the stored position.
 */
package app.postdetail2;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.toon.novel.ease.R;

import app.comment3.Comment;
import app.core2.UserManager;
import app.core2.UserResponse;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.util2.ApiRequests;
import app.util2.AppHelper;

import java.util.HashMap;

import mobi.renvitec.function.comment.view.CommentTopInfo;

public final class FollowClickListener implements View.OnClickListener {
    /**
     * Comment whose user is followed; the callback marks this same user object as followed.
     */
    public final Comment contentModel;
    public final PostDetailAdapter adapter;
    public final int position;
    public FollowClickListener(final Comment contentModel, final PostDetailAdapter adapter, final int position) {
        this.contentModel = contentModel;
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        final UserResponse.UserData user = contentModel.user;
        if (user != null && !user.isFollowing) {
            if (!UserManager.isLoggedIn()) {
                // Not logged in: open the login page instead of following.
                final Application app = AppHelper.getApplication();
                final Integer sourceCode = 600;
                final UrlBuilder urlBuilder = new UrlBuilder();
                final Bundle bundle = new Bundle();
                bundle.putInt("page_source", sourceCode);
                urlBuilder.setHostFromResource(R.string.bj2);
                urlBuilder.params = bundle;
                UrlHandlerRouter.getInstance().openUrl(app, urlBuilder.build());
            }
            else {
                // The request carries the author's id as a string and a fixed post-detail source
                // tag.
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("user_id", String.valueOf(user.id));
                hashMap.put("source", "post-detail");
                // Nothing changes locally here; isFollowing flips only inside the callback when
                // the response reports success.
                ApiRequests.postWithParams("/api/relationship/follow", null, hashMap, new FollowResultCallback(user, this.adapter, this.position), CommentTopInfo.FollowResponse.class);
            }
        }
    }
}
