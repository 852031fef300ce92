/*
 * Boolean result callback whose action depends on kind. Kind 0 toggles the like of a followed post
 * on its FollowPostHolder when the result is true. Any other kind tells a CommentViewHolder's
 * dataSource that a comment was removed when the result is true. Owner and model are stored
 * untyped and cast per kind.
 */
package app.follow.ui;

import app.callback4.ResultCallback;
import app.callback5.CheckInStateListener;
import app.comment.input.CommentViewHolder;
import app.comment3.Comment;
import app.paging2.BaseViewHolder;
import app.splitinstall.SplitUtils;
import mobi.renvitec.discover.follow.model.DynamicModel;

/**
 * Result callback with two modes.
 *
 * Mode 0: on a true result, calls {@code owner.toggleLike(model)} on a {@link FollowPostHolder}.
 * Other modes: passes the comment to the {@link CommentViewHolder}'s data source, if any.
 */
public final class ModelResultCallback implements ResultCallback {

    public final int kind;
    public final Object owner;
    public final Object model;

    public ModelResultCallback(BaseViewHolder owner, Object model, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onResult(Object object) {
        switch (kind){
            case 0:
                FollowPostHolder owner = (FollowPostHolder) this.owner;
                DynamicModel model = (DynamicModel) this.model;
                Boolean success = (Boolean)object;
                SplitUtils.checkParameterNotNull(owner, "this$0");
                SplitUtils.checkParameterNotNull(model, "$model");
                // The if below unboxes success, so a null result would throw there. The default
                // branch uses Boolean.TRUE.equals instead, which treats null as false.
                SplitUtils.requireNonNullNamed(success, "it");
                if (success){
                    owner.toggleLike(model);
                }
                break;
            default:
                CommentViewHolder owner2 = (CommentViewHolder) this.owner;
                Comment model2 = (Comment) this.model;
                Boolean response = (Boolean)object;
                int layoutIndex = CommentViewHolder.LAYOUT_INDEX;
                SplitUtils.checkParameterNotNull(owner2, "this$0");
                SplitUtils.checkParameterNotNull(model2, "$model");
                // The holder's dataSource may be unset; the removal is then skipped even for a
                // true result.
                CheckInStateListener listener = owner2.dataSource;
                if(listener != null && Boolean.TRUE.equals(response)){
                    listener.onItemRemoved(model2);
                }

                break;
        }


    }
}
