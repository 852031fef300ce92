/*
 * Defers a like request until an earlier step reports its outcome. When the Boolean result is
 * true, it sends the like through LikeHelper with every argument captured at construction; when
 * false, nothing happens.
 */
package app.comment4;

import java.util.Map;

import app.callback4.ResultCallback;
import mobi.renvitec.widget.layout.comments.LikeButton;

public final class LikeResultCallback implements ResultCallback<Boolean> {
    public final boolean isLike;
    /**
     * target, likeListener, map and both actions are forwarded untouched to sendLike. This class
     * only decides whether the call happens.
     */
    public final LikeHelper.LikeTargetType target;
    public final LikeButton.Builder likeListener;
    public final Map map;
    public final kotlin.jvm.functions.Function1 successAction;
    public final kotlin.jvm.functions.Function1 failureAction;

    public LikeResultCallback(boolean isLike, LikeHelper.LikeTargetType target, LikeButton.Builder likeListener, Map map, kotlin.jvm.functions.Function1 successAction, kotlin.jvm.functions.Function1 failureAction) {
        this.isLike = isLike;
        this.target = target;
        this.likeListener = likeListener;
        this.map = map;
        this.successAction = successAction;
        this.failureAction = failureAction;
    }

    @Override
    public final void onResult(Boolean obj) {
        boolean isLike = this.isLike;
        LikeHelper.LikeTargetType target = this.target;
        LikeButton.Builder likeListener = this.likeListener;
        Map map = this.map;
        kotlin.jvm.functions.Function1 successAction = this.successAction;
        kotlin.jvm.functions.Function1 failureAction = this.failureAction;
        // Unboxing a null Boolean throws NullPointerException, so the caller must report true or
        // false.
        if (obj) {
            LikeHelper.INSTANCE.sendLike(isLike, target, likeListener, map, successAction, failureAction);
        }
    }
}
