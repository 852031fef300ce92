/*
 * Click handler for post cards that picks its action by kind. Kind 0 asks for confirmation and
 * then deletes a followed post through PostApi. Any other kind flips the like state of a topic
 * post through LikeHelper. Owner, data and position are stored untyped and cast per kind, so the
 * caller must pair kind 0 with a FollowPostHolder and a DynamicModel, and other kinds with a
 * PostFeedPage.PostViewHolder and a TopicFeedData.
 */
package app.follow.ui;

import android.content.Context;
import android.view.View;

import com.toon.novel.ease.R;

import app.comment4.IgnoreResponseAction;
import app.comment4.LikeHelper;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.discover.PostFeedPage;
import app.discover.LikeResultCallback;
import app.post.PostApi;
import app.util2.ApiRequests;
import app.paging2.BaseViewHolder;
import app.permission.CommentPermissions;
import app.splitinstall.SplitUtils;
import app.topic.TopicEvents;
import mobi.renvitec.discover.follow.model.DynamicModel;
import mobi.renvitec.widget.function.topic.TopicFeedData;

import java.util.Objects;

/**
 * Click listener with two modes.
 *
 * Mode 0: shows a confirmation InfoDialog for a {@link DynamicModel} in a
 *         {@link FollowPostHolder}.
 * Other modes: like / unlike a {@link TopicFeedData} through {@link LikeHelper}.
 */
public final class DynamicActionListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object data;
    public final int position;

    /**
     * Mismatched owner or data types are not caught here; they surface as a ClassCastException on
     * the first click.
     */
    public DynamicActionListener(BaseViewHolder owner, Object data, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind){
            case 0:
                FollowPostHolder holder = (FollowPostHolder) owner;
                DynamicModel model = (DynamicModel) data;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                SplitUtils.checkParameterNotNull(model, "$model");
                Context context = holder.itemView.getContext();
                BaseDialogBuilder builder = new InfoDialog.InfoDialogBuilder(context);
                builder.setMessage(R.string.or);
                // Confirming deletes the post; ActionCallback case 0 collapses the card once the
                // server agrees.
                builder.positiveListener = (dialog, v) -> PostApi.deletePost(model.id,
                        (ApiRequests.ResponseListener) new ActionCallback(model, holder, 0));
                // The delete request is sent only from the positive button's listener, never just
                // because the dialog is shown.
                new InfoDialog(builder).show();
                break;
            default:
                PostFeedPage.PostViewHolder topicHolder = (PostFeedPage.PostViewHolder) owner;
                TopicFeedData topic = (TopicFeedData) this.data;
                int position = this.position;
                int defaultPosition = PostFeedPage.PostViewHolder.DEFAULT_POSITION;
                Objects.requireNonNull(topicHolder);
                // The like operation is tracked before the request is sent, so it is recorded even
                // if the request later fails.
                TopicEvents.INSTANCE.trackPostOperation(topic, "like");
                long likeCount = topic.likeCount;
                boolean origin = topic.isLiked;
                // The new state is the inverse of the current one. A post with isLiked true yields
                // liked false, so an unlike is requested, and the callback gets the old count,
                // both states and the position.
                boolean liked = !origin;
                CommentPermissions permissions = new CommentPermissions();
                // Only login is required before liking; the binding and verification checks are
                // turned off.
                permissions.checkLogin = true;
                permissions.checkBinding = false;
                permissions.checkVerification = false;
                LikeResultCallback callback = new LikeResultCallback(topicHolder, topic, likeCount, liked, origin, position);
                LikeHelper helper = LikeHelper.INSTANCE;
                LikeHelper.likeTopic(liked, permissions, topic, IgnoreResponseAction.INSTANCE, callback);
                break;
        }

    }
}
