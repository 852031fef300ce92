/*
 * When a result is delivered for a hot-comment row, opens the comment input dialog as a reply to
 * that row's comment. It takes the context from the bound bottom view, and the content id, comment
 * id and author details from the captured comment. The result value passed in plays no part in
 * what is shown.
 */
package app.detail.comments;

import android.content.Context;

import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.comment4.CommentInputDialogs;
import app.model4.UserInfo;
import app.splitinstall.SplitUtils;

import mobi.renvitec.function.details.databinding.DetailHotCommentItemBinding;

public final class HotCommentActionCallback implements ResultCallback<Comment> {
    public final DetailHotCommentItemBinding binding;
    public final Comment model;

    public HotCommentActionCallback(DetailHotCommentItemBinding detailHotCommentItemBinding, Comment comment) {
        this.binding = detailHotCommentItemBinding;
        this.model = comment;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Comment obj) {
        DetailHotCommentItemBinding binding = this.binding;
        Comment model = this.model;
        Comment result = obj;
        SplitUtils.checkParameterNotNull(binding, "$this_apply");
        SplitUtils.checkParameterNotNull(model, "$model");
        CommentInputDialogs dialogs = CommentInputDialogs.INSTANCE;
        // The context comes from the bound bottom item view, so the dialog opens in whatever host
        // currently shows that row.
        Context context = binding.bottomItem.getContext();
        UserInfo user = model.user;
        // A comment with no user gives a null nickname and a null user id, and both are passed on
        // as null.
        String nickname = user != null ? user.nickname : null;
        Long userId = user != null ? Long.valueOf(user.id) : null;
        int contentId = model.contentId;
        int id = model.id;
        SplitUtils.requireNonNullNamed(context, "context");
        // Only the context, content id, comment id, nickname and user id vary here; every other
        // argument is fixed.
        // bizType, episode, segment, reply, post-api flag and dismiss callback keep their defaults.
        dialogs.showCommentInput(context, "", contentId, -1, -1, -1, id, false, nickname, userId,
                dismissed -> kotlin.Unit.INSTANCE);
    }
}
