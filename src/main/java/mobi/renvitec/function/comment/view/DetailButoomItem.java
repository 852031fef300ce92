/*
 * Footer strip for a comment or post, inflated from layout k0, holding date, status, count, like,
 * reply, share, repost, delete, report and action-menu views. bindComment is the main entry: it
 * stores the permissions and comment, fills the date, count and like state, then decides whether
 * the action menu shows. updateActionVisibility reads both stored fields, and the reply button
 * hands the stored comment to replyListener. setupLike and setupActions wire like and menu taps to
 * ClickHandler and CommentOptionsListener objects, each of which receives this view.
 */
package mobi.renvitec.function.comment.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.toon.novel.ease.R;

import app.core2.UserManager;

import app.util2.ApiRequests;
import app.util2.AbilityConfig;
import app.util2.DateUtils2;

import app.callback4.ResultCallback;

import java.util.Map;

import app.dialog4.ViewExtensionsKt;

import mobi.renvitec.module.base.sensors.AppQualityLogger;
import mobi.renvitec.widget.layout.comments.LikeButton;
import mobi.renvitec.widget.textview.ThemeTextView;

import app.callbacks3.BaseResponse;

import app.comment3.Comment;

import app.ui3.ClickHandler;

import app.comment.detail.CommentOptionsListener;

import app.model4.UserInfo;

import app.permission.CommentPermissions;

public class DetailButoomItem extends LinearLayout {
    public Comment commentItem;
    public CommentPermissions commentType;
    public TextView summaryText;
    public ThemeTextView statusText;
    public ThemeTextView dateText;
    public ThemeTextView countText;
    public ThemeTextView actionText;
    public LikeButton likeButton;
    public ResultCallback<Comment> replyListener;
    public ResultCallback<Boolean> likeClickListener;
    public ResultCallback<Boolean> likeUpdateListener;
    public ResultCallback<Boolean> simpleModeListener;
    public ThemeTextView postText;
    public ThemeTextView deleteText;
    public View replyButton;
    public ThemeTextView reportText;
    public View shareView;

    public DetailButoomItem(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        View rootView = inflate(context, R.layout.k0, this);

        this.deleteText = rootView.findViewById(R.id.a4m);
        this.reportText = rootView.findViewById(R.id.btb);
        this.dateText = rootView.findViewById(R.id.a43);
        this.shareView = rootView.findViewById(R.id.b8h);
        this.postText = rootView.findViewById(R.id.co_);
        this.summaryText = rootView.findViewById(R.id.cyn);
        this.replyButton = rootView.findViewById(R.id.wt);
        this.countText = rootView.findViewById(R.id.we);
        this.statusText = rootView.findViewById(R.id.wi);
        this.likeButton = rootView.findViewById(R.id.b5_);
        this.actionText = rootView.findViewById(R.id.b_b);

        // The repost label depends on the community_post_advance ability: it is ag5 when the
        // ability is on and ael otherwise, and both are set as HTML.
        if (AbilityConfig.checkAbilityByKeys("community_post_advance", null, null)) {
            ViewExtensionsKt.setHtmlText(this.postText, context.getString(R.string.ag5));
        } else {
            ViewExtensionsKt.setHtmlText(this.postText, context.getString(R.string.ael));
        }

        // The reply button hands the bound comment to the reply listener, when one is set.
        this.replyButton.setOnClickListener(v -> {
            if (this.replyListener != null && this.commentItem != null) {
                this.replyListener.onResult(this.commentItem);
            }
        });
    }

    public TextView getDeleteTv() {
        return this.deleteText;
    }

    public TextView getReportTv() {
        return this.reportText;
    }

    public void setOnShareSingleClickListener(View.OnClickListener shareListener) {
        ViewExtensionsKt.setDebouncedClickListener(this.shareView, shareListener);
    }

    public void setRepostText(String text) {
        this.postText.setText(text);
    }

    public void hidePostText() {
        this.postText.setVisibility(View.GONE);
    }

    /**
     * A non-null callback hides the action menu. Passing null only clears the stored callback and
     * leaves the menu's visibility as it was.
     */
    public void setSimpleMode(ResultCallback<Boolean> callback) {
        this.simpleModeListener = callback;
        if (callback != null) {
            this.actionText.setVisibility(View.GONE);
        }
    }

    public void hideSummary() {
        this.summaryText.setVisibility(View.GONE);
    }

    /**
     * Both commentPermissions and commentItem must be non-null, since their fields are read
     * directly. show_action is forwarded to updateActionVisibility after the counts and like state
     * are filled.
     */
    public void bindComment(boolean show_action, CommentPermissions commentPermissions, Comment commentItem) {
        this.commentType = commentPermissions;
        this.commentItem = commentItem;

        this.statusText.setText(R.string.a_w);
        this.dateText.setText(DateUtils2.formatRelativeTime(getContext(), this.commentItem.createdAt));

        // Posts show their comment count, and other items show their reply count.
        int count = this.commentType.isForPost ? this.commentItem.commentCount : this.commentItem.replyCount;
        this.countText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        // Counts below 1000 print as they are. Larger ones are divided by 1000 with integer
        // division, so 999 shows "999", 1000 shows "1K" and 2500 shows "2K". A count of 0 still
        // gets the text "0", but its view is hidden.
        this.countText.setText(count < 1000 ? String.valueOf(count) : (count = count / 1000) + "K");

        this.likeButton.setLikeCount(this.commentItem.likeCount);
        setLikeSelected(this.commentItem.isLiked);

        updateActionVisibility(show_action);
    }

    public void setSummary(String summary) {
        // Null and empty summaries both hide the view; any other text is set and shown.
        if (TextUtils.isEmpty(summary)) {
            this.summaryText.setVisibility(View.GONE);
        } else {
            this.summaryText.setText(summary);
            this.summaryText.setVisibility(View.VISIBLE);
        }
    }

    public void setDateTime(String datetime) {
        this.dateText.setVisibility(View.VISIBLE);
        this.dateText.setText(datetime);
    }

    /**
     * Unlike bindComment, this prints the full number, so 2500 shows "2500"; zero hides the view.
     */
    public void setCommentCount(long comment_count) {
        this.countText.setVisibility(comment_count == 0 ? View.GONE : View.VISIBLE);
        this.countText.setText(String.valueOf(comment_count));
    }

    public void setLikeCount(long like_count) {
        this.likeButton.setLikeCount(like_count);
    }

    public void setLikeSelected(boolean liked) {
        this.likeButton.setLiked(liked);
    }

    public void setLikeUpdateListener(ResultCallback<Boolean> likeListener) {
        this.likeUpdateListener = likeListener;
    }

    public void setLikeClickListener(ResultCallback<Boolean> likeListener) {
        this.likeClickListener = likeListener;
    }

    public void setOnReplyClickListener(ResultCallback<Comment> callbackBuilder) {
        this.replyListener = callbackBuilder;
    }

    /**
     * With canManage set the menu always shows. Otherwise an editable or deletable row or an admin
     * comment shows it. Failing all of these, only the comment's author or a moderator sees it.
     */
    public void updateActionVisibility(boolean visible) {
        if (visible) {
            Context ctx = getContext();
            Comment commentItem = this.commentItem;
            CommentPermissions commentPermissions = this.commentType;
            boolean showAllActions = commentPermissions.canManage;
            Long authorId = null;
            boolean showAction = true;
            if (showAllActions) {
                if (!showAllActions) {
                    UserInfo user = commentItem.user;
                    if (user != null) {
                        authorId = user.id;
                    }
                    long currentUserId = UserManager.getUserId();
                    if (authorId == null || authorId.longValue() != currentUserId) {
                        showAction = false;
                    }
                }
            } else if (!commentPermissions.canEdit && !commentPermissions.canDelete && !commentItem.isAdmin) {
                // Only the comment's own author or a moderator may act on it
                UserInfo user = commentItem.user;
                if (user != null) {
                    authorId = user.id;
                }
                long currentUserId = UserManager.getUserId();
                // For example, for a comment whose author has id 42, the menu shows for user 42
                // and stays hidden for user 7 unless that user is an administrator. A comment with
                // no user leaves authorId null, so only an administrator sees the menu.
                if ((authorId == null || authorId.longValue() != currentUserId) && !UserManager.isAdministrator(ctx)) {
                    showAction = false;
                }
            }
            if (showAction) {
                this.actionText.setVisibility(View.VISIBLE);
                return;
            }

            this.actionText.setVisibility(View.GONE);
        } else {
            this.actionText.setVisibility(View.GONE);
        }
    }

    public void setTextColor(int textColor) {
        // Each ThemeTextView gets customTextColorSet set along with the new color. The like button
        // takes the color through setColor, and summaryText, postText and shareView are not
        // touched.
        this.deleteText.customTextColorSet = true;
        this.deleteText.setTextColor(textColor);
        this.reportText.customTextColorSet = true;
        this.reportText.setTextColor(textColor);
        this.dateText.customTextColorSet = true;
        this.dateText.setTextColor(textColor);
        this.statusText.customTextColorSet = true;
        this.statusText.setTextColor(textColor);
        this.countText.customTextColorSet = true;
        this.countText.setTextColor(textColor);
        this.likeButton.setColor(textColor);
        this.actionText.customTextColorSet = true;
        this.actionText.setTextColor(textColor);
    }

    public final void logLikeResult(int postId, int commentId, BaseResponse baseResponse) {
        Bundle logBundle;

        // isSuccess is stored as 1 or 0. A null response gives error code -1 and the message
        // "result is null"; otherwise both come from the response.
        int isSuccess = ApiRequests.isSuccessResponse(baseResponse) ? 1 : 0;
        int errorCode = baseResponse == null ? -1 : baseResponse.errorCode;
        String str = baseResponse == null ? "result is null" : baseResponse.message;
        AppQualityLogger.Fields fields = new AppQualityLogger.Fields(); fields.setBizType("community"); fields.setDescription("CreateLike");
        fields.setState(isSuccess); fields.setErrorCode(errorCode); fields.setErrorMessage(str);
        // postId and commentId go into a bundle, under post_id and comment_id, that is attached to
        // the logged fields.
        logBundle = new Bundle(); logBundle.putInt("post_id", postId);

        logBundle.putInt("comment_id", commentId);
        fields.setBundle(logBundle);
        AppQualityLogger.logQuality(fields);
    }

    public void setupLike(CommentPermissions commentPermissions, Comment comment) {
        // Only the permissions are stored. The comment goes to the ClickHandler with code 11, so
        // commentItem keeps whatever bindComment last set.
        this.commentType = commentPermissions;
        this.likeButton.setOnClickListener(new ClickHandler(this, comment, 11));
    }

    public void setupActions(Comment comment, CommentPermissions item_type, boolean show_actions, Map<Integer, ResultCallback<Boolean>> callbacks) {
        // Each call replaces the action menu's click listener; CommentOptionsListener receives
        // show_actions and the callback map together with the comment and permissions.
        this.actionText.setOnClickListener(new CommentOptionsListener(this, comment, item_type, show_actions, callbacks));
    }

    public static final int DEFAULT_VALUE = 0;
}
