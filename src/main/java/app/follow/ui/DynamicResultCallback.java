package app.follow.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.comment4.CommentInputDialogs;
import app.feed.sync.FeedManager;
import app.model5.RealmMediaItem;
import app.points2.RewardResponse;
import app.splitinstall.SplitUtils;
import mobi.renvitec.discover.follow.model.DynamicModel;
import mobi.renvitec.module.points.view.PointToast;

/**
 * Result callback with three modes.
 *
 * Mode 0: opens the comment input for the model's post id (or content id if
 *         the post id is not positive).
 * Mode 1: passes the context and result on to {@link FeedManager}.
 * Other modes: shows the reward name on a {@link PointToast} and wires its click.
 */
public final class DynamicResultCallback implements ResultCallback {

    public final int kind;
    public final Object owner;
    public final Object extra;

    /**
     * Argument types depend on kind: (DynamicModel, FollowPostHolder), (FeedManager, Context) or
     * (PointToast, ToastCountDownTimer). In mode 0 the model comes first.
     */
    public DynamicResultCallback(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void onResult(Object data) {
        switch (kind){
            case 0:
                DynamicModel followModel = (DynamicModel) owner;
                FollowPostHolder holder = (FollowPostHolder) extra;
                Comment it = (Comment) data;
                SplitUtils.checkParameterNotNull(followModel, "$model");
                SplitUtils.checkParameterNotNull(holder, "this$0");
                Integer postId = followModel.itemTypeModel.postId;
                // A zero or negative post id falls back to contentId: postId 0 with contentId 42
                // gives 42, and postId 7 gives 7. A null postId throws on unboxing.
                Integer positivePostId = postId > 0 ? postId : null;

                int n = (positivePostId != null) ? positivePostId : followModel.itemTypeModel.contentId;
                CommentInputDialogs dialogs = CommentInputDialogs.INSTANCE;
                View bottomItem = holder.baseBinding.detailButoomItem;
                Context context = bottomItem.getContext();
                SplitUtils.requireNonNullNamed(context, "baseBinding.detailButoomItem.context");
                dialogs.showCommentInput(context, "", n, -1, -1, -1, followModel.itemTypeModel.commentId, false, null, null, dismissed -> kotlin.Unit.INSTANCE);
                break;
            case 1:
                // No caller builds this kind, and FeedManager has no loaded-item handler.
                break;
            default:
                FrameLayout view = (PointToast) owner;
                CountDownTimer timer = (CountDownTimer) extra;
                RewardResponse response = (RewardResponse)data;
                SplitUtils.checkParameterNotNull(view, "this$0");
                SplitUtils.checkParameterNotNull(timer, "this$1");
                TextView textView0 = (TextView)view.findViewById(R.id.zc);

                // R.id.zc must exist in the toast and response.data must be non-null. The click
                // handler receives the timer, response and toast view.
                textView0.setText(response.data.name);
                ((TextView)view.findViewById(R.id.zc)).setOnClickListener(v -> {
                    // A tap stops the countdown, hides the toast and opens the prize's link.
                    timer.cancel();
                    view.setVisibility(View.GONE);
                    app.nav.Router.openUrl(v.getContext(), response.data.click_url);
                });
                break;
        }

    }
}
