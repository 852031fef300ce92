/*
 * Shows a single comment as a one-row list that stays empty until comment is set. onBindViewHolder
 * fills the author header, then the comment body. The body gets read flags and permissions built
 * from the constructor's showFooter and useDarkTheme and the public showLabel and hotEnabled
 * fields. Admin data from adminInfo is copied onto the comment just before that. Delete and reply
 * actions go to DeleteCommentCallback and ThemeLoadCallback, and a tap on the row runs
 * itemListener.
 */
package comment.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.comment3.CommentThreadPage;
import app.callbacks3.ReadFlags;
import app.core.ViewUtils;
import app.core2.BannerItem;
import app.core2.UserManager;
import app.dialog4.ViewExtensionsKt;
import app.error.ArgsMessage;
import app.observer.DataResultCallback;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.permission.CommentPermissions;

import mobi.renvitec.function.comment.view.CommentItemLayout;
import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout;

public class CommentDetailAdapter extends RecyclerView.Adapter {
    public Comment comment;

    /**
     * Must be non-null whenever a bind happens, because its admin flag and URL are read without a
     * check.
     */
    public CommentThreadPage adminInfo;
    public BaseListAdapter3.Loader<Comment> commentLoader;
    public ResultCallback<Comment> replyCallback;
    /** Run when the comment row is tapped. */
    public kotlin.jvm.functions.Function0<kotlin.Unit> itemListener;
    /**
     * When false, bind attaches no hot listener to the item layout.
     */
    public boolean hotEnabled;

    public String sourceTag;

    /**
     * Passed to the layout as read flag A; true unless changed before binding.
     */
    public boolean showLabel = true;

    public final boolean showFooter;

    public final boolean useDarkTheme;

    /**
     * Both booleans are final, so theme and footer behaviour stay fixed for the adapter's
     * lifetime. They feed the permissions built on each bind.
     */
    public CommentDetailAdapter(boolean useDarkTheme, boolean showFooter, int modeType, int sortType) {
        Object[] args = {modeType, sortType};
        new ArgsMessage(args);
        this.showFooter = showFooter;
        this.useDarkTheme = useDarkTheme;
    }


    @Override
    public int getItemCount() {
        // At most one row, and only when a comment is present, which lets onBindViewHolder use
        // comment without a null check.
        return comment == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        CommentTopInfo topInfo = (CommentTopInfo) viewHolder.findCachedView(R.id.wx);
        // Medal exclusions are applied twice, first with BannerItem.tabIds and then with the
        // single type 4. Each call is skipped when the header has no medals layout.
        int[] medalTypes = BannerItem.tabIds;
        MedalsLayout medalsLayout = topInfo.medalsLayout;
        if (medalsLayout != null) {
            medalsLayout.excludeTypes(medalTypes);
        }
        int[] singleMedalType = {4};
        medalsLayout = topInfo.medalsLayout;
        if (medalsLayout != null) {
            medalsLayout.excludeTypes(singleMedalType);
        }
        // The third argument is true only when the comment has an author whose id differs from the
        // signed-in user's id; a comment with no user passes false.
        topInfo.bindComment(comment, false, comment.user != null && comment.user.id != UserManager.getUserId(), "comment-detail");

        CommentItemLayout itemLayout = (CommentItemLayout) viewHolder.findCachedView(R.id.wm);
        if (hotEnabled) {
            itemLayout.setOnHotListener(new DataResultCallback(viewHolder, 3));
        }
        ReadFlags readFlags = new ReadFlags();
        readFlags.setFlagB(true);
        readFlags.setFlagA(showLabel);
        readFlags.setFlagH(true);
        CommentPermissions commentPermissions = new CommentPermissions();
        // Deleting and the post flag both follow showFooter. In this view, replying is always
        // allowed and reporting never is.
        commentPermissions.canDelete = showFooter;
        commentPermissions.canReply = true;
        commentPermissions.canReport = false;
        commentPermissions.useDarkTheme = useDarkTheme;
        commentPermissions.isForComment = true;
        commentPermissions.isForPost = showFooter;
        // Admin data is written onto the shared Comment object before bindData, so the layout
        // reads it from the comment itself.
        comment.isAdmin = adminInfo.isAdmin;
        comment.adminClickUrl = adminInfo.adminClickUrl;
        itemLayout.bindData(readFlags, commentPermissions, this.comment);
        // Runs after readFlags, permissions and comment are bound. Moving it earlier would
        // render with the previous holder's values.
        itemLayout.translateContent();
        itemLayout.setupActions(this, new DeleteCommentCallback(this, viewHolder));
        itemLayout.setReplyListener(new ThemeLoadCallback(this, 0));

        TextView replyCountView = (TextView) viewHolder.findCachedView(R.id.cez);
        // R.string.l7 is formatted with replyCount, so the string needs one placeholder that fits
        // that value.
        replyCountView.setText(String.format(viewHolder.getContext2().getResources().getString(R.string.l7), comment.replyCount));

        // itemListener is read at tap time, not bind time, so a listener assigned after binding
        // still runs; while it is null, taps do nothing.
        ViewExtensionsKt.setDebouncedClickListener(holder.itemView, v -> {
            if (itemListener != null) {
                itemListener.invoke();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = ViewUtils.inflateView(parent, R.layout.k1, parent, false);
        return new BaseViewHolder(layout);
    }

}
