/*
 * Builds a comment detail screen from two stacked adapters: a comment header adapter followed by a
 * paged reply list. The reply list gets an empty-state adapter, the detail request path and its
 * query parameters. Both adapters are then appended after any entries the composite already holds.
 */
package app.comment6;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.comment3.CommentThreadPage;
import app.feed.placeholder.EmptyStateAdapter;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.util2.ValueStore;

import comment.list.ReplyListPage;

import com.toon.novel.ease.R;

import java.util.ArrayList;

public class CommentDetailAdapter extends CompositeAdapter<BaseViewHolder> {

    public final ReplyListPage commentDetailItem = new ReplyListPage(R.layout.k2, ReplyListPage.ReplyViewHolder.class);
    public final comment.list.CommentDetailAdapter commentItem;

    public CommentDetailAdapter(
            boolean isRoleComment,
            boolean isPost,
            int authorId,
            int authorContentId,
            int commentId) {
        super();

        EmptyStateAdapter stateAdapter = new EmptyStateAdapter(
                R.drawable.u5,
                R.string.ark);
        // The same empty-state adapter is stored as wrappedAdapter and also added as a child of
        // the reply list.
        commentDetailItem.wrappedAdapter = stateAdapter;
        commentDetailItem.addAdapter(stateAdapter);
        // commentId is used only as the position id here. The request parameters below are filled
        // from the other ids.
        commentDetailItem.setPositionId(commentId);
        commentDetailItem.setPost(isPost);
        commentDetailItem.setRoleComment(isRoleComment);
        commentDetailItem.modelClass = CommentThreadPage.class;
        commentDetailItem.apiUrl = "/api/comments/detail";
        // content_id is taken from authorId, and comment_id on the next line from authorContentId.
        commentDetailItem.putParam("content_id", String.valueOf(authorId));
        commentDetailItem.putParam("comment_id", String.valueOf(authorContentId));
        // The page language comes from the shared ValueStore and is sent only when it is
        // non-empty. Otherwise the request carries no _language parameter.
        final String language = (String) ValueStore.get2("pageLanguage");
        if (!TextUtils.isEmpty(language)) {
            commentDetailItem.putParam("_language", language);
        }
        commentDetailItem.putParam("type", String.valueOf(1));

        ArrayList<RecyclerView.Adapter> adapters = new ArrayList<>();
        // The header adapter receives the same role, post and id flags as the reply list, except
        // commentId.
        commentItem = new comment.list.CommentDetailAdapter(isRoleComment, isPost, authorId, authorContentId);
        adapters.add(commentItem);
        adapters.add(commentDetailItem);
        // Inserting at entries.size() appends to the end, so the comment header comes before the
        // replies.
        insertAdapters(entries.size(), adapters);
    }
}
