/*
 * Applies the result of a like or unlike request to a comment's bottom bar. invoke receives
 * whether the request succeeded and writes the new liked flag and like count into the Comment.
 * When a like succeeds it plays a short formatted label. It then redraws the bar from the Comment
 * and passes the final liked state to the bar's likeUpdateListener, if one is set.
 */
package app.comment.detail;

import android.widget.TextView;

import app.comment3.Comment;
import app.callback4.ResultCallback;

import com.toon.novel.ease.R;

import kotlin.jvm.functions.Function1;

import mobi.renvitec.function.comment.view.DetailButoomItem;

import ui.widget.TextViewHelper;

/**
 * 点赞结果回调
 */
public final class CommentLikeCallback implements Function1 {

    public final DetailButoomItem detailView;
    public final int baseLikeCount;
    public final boolean likedValue;
    public final boolean unlikedValue;
    public final Comment commentItem;

    public CommentLikeCallback(DetailButoomItem detailButoomItem, int likeFallback,
                               boolean likedCheck, boolean unlikedCheck, Comment commentItem) {
        this.detailView = detailButoomItem;
        this.baseLikeCount = likeFallback;
        this.likedValue = likedCheck;
        this.unlikedValue = unlikedCheck;
        this.commentItem = commentItem;
    }

    @Override
    public final Object invoke(Object obj) {
        DetailButoomItem detailButoomItem = this.detailView;
        int baseCount = this.baseLikeCount;
        boolean liked = this.likedValue;
        boolean currentLiked = this.unlikedValue;
        Comment commentItem = this.commentItem;
        Boolean success = (Boolean) obj;
        // The argument must be a non-null Boolean, or unboxing throws. Example: baseLikeCount 5
        // with likedValue true gives 6 on success, and likedValue false gives 4; any failure keeps
        // 5.
        int likeCount = baseCount + (success.booleanValue() ? liked ? 1 : -1 : 0);
        // On failure the liked flag falls back to unlikedValue rather than the requested state.
        currentLiked = success ? liked : currentLiked;
        commentItem.isLiked = currentLiked;
        commentItem.likeCount = likeCount;
        if (success && liked) {
            String text = String.format(detailButoomItem.getContext().getResources().getString(R.string.brd), Integer.valueOf(1));
            TextViewHelper.forView(detailButoomItem.findViewById(R.id.b5f)).play(text);
        }
        detailButoomItem.setLikeCount(commentItem.likeCount);
        detailButoomItem.setLikeSelected(commentItem.isLiked);
        ResultCallback<Boolean> likeUpdateListener = detailButoomItem.likeUpdateListener;
        if (likeUpdateListener != null) {
            likeUpdateListener.onResult(currentLiked);
        }
        return null;
    }
}
