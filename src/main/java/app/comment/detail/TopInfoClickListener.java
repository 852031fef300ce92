/*
 * Opens a user profile through Router using the CommentTopInfo view's context and the stored id,
 * kept in the field named topicId.
 */
package app.comment.detail;

import android.view.View;
import android.widget.FrameLayout;

import app.nav.Router;

import mobi.renvitec.function.comment.view.CommentTopInfo;

public final class TopInfoClickListener
implements View.OnClickListener {
    public final CommentTopInfo topInfo;
    public final long topicId;

    public TopInfoClickListener(CommentTopInfo commentTopInfo, long l2) {
        this.topInfo = commentTopInfo;
        this.topicId = l2;
    }

    @Override
    public final void onClick(View view) {
        // CommentTopInfo is assigned to a FrameLayout, so it is one; only its context is used.
        FrameLayout layout = this.topInfo;
        long l2 = this.topicId;
        Router.openUserProfile(layout.getContext(), l2);
    }
}
