/*
 * Binds one Comment to a CommentItemLayout when invoke is called with the comment's text. It shows
 * or hides the author-liked, author-replied and quality markers, sets the score, and renders the
 * body by one of four branches. It then sets the avatar, fills either the quote strip or the
 * episode line, and binds the bottom bar. The four constructor values are final and only read, so
 * one binder can be invoked again with new text for the same comment and options.
 */
package app.comment.detail;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.LanguageManager;

import app.buffer.CollectionUtils2;
import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.dispatch.MultiRunnable;
import app.fiction.model.UserComment;
import app.callbacks3.ReadFlags;
import kotlin.jvm.functions.Function1;
import app.model4.BannerItem;
import app.model4.TopicSummary;
import app.model4.TopicTag;
import app.permission.CommentPermissions;
import app.splitinstall.SplitUtils;
import app.theme.ThemeManager;
import app.util2.StringUtils2;

import com.toon.novel.ease.R;

import java.util.List;
import java.util.Objects;

import mobi.renvitec.function.comment.view.CommentItemLayout;
import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.layout.comments.sub.CommentContentInfo;

public final class CommentBinder
implements Function1 {
    public final Comment comment;
    public final ReadFlags options;
    public final CommentItemLayout itemLayout;
    public final CommentPermissions user;

    public CommentBinder(CommentItemLayout commentItemLayout, Comment comment, ReadFlags readFlags, CommentPermissions commentPermissions) {
        this.itemLayout = commentItemLayout;
        this.comment = comment;
        this.options = readFlags;
        this.user = commentPermissions;
    }

    @Override
    public final Object invoke(Object object) {
        CommentItemLayout commentItemLayout = this.itemLayout;
        Comment comment = this.comment;
        ReadFlags options = this.options;
        CommentPermissions user = this.user;
        CharSequence content = (CharSequence) object;
        // Stops with a NullPointerException before any view is touched when the layout is null.
        Objects.requireNonNull(commentItemLayout);
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a hidden marker also gives up its
        // space in the row.
        if (comment.isAuthorLiked) {
            commentItemLayout.rootView.findViewById(R.id.ij).setVisibility(0);
        } else {
            commentItemLayout.rootView.findViewById(R.id.ij).setVisibility(8);
        }
        if (comment.isAuthorReplied) {
            commentItemLayout.rootView.findViewById(R.id.i_).setVisibility(0);
        } else {
            commentItemLayout.rootView.findViewById(R.id.i_).setVisibility(8);
        }
        // A registered hotListener takes the quality flag instead of the built-in icon, and in
        // that case the icon's visibility is left as it was.
        ResultCallback<Boolean> hotListener = commentItemLayout.hotListener;
        if (hotListener == null) {
            ((ImageView) commentItemLayout.rootView.findViewById(R.id.aob)).setVisibility(comment.isQuality ? 0 : 8);
        } else {
            hotListener.onResult(comment.isQuality);
        }
        commentItemLayout.setScore(comment.contentScore);
        // The branches are checked in order: a reply to a user first, then full content, then the
        // right-to-left (Arabic) language, then the layout's own line limit.
        if (StringUtils2.isNotEmpty(comment.atUser)) {
            // Builds the prefix as a localized string, a space, the user name and ": ", for
            // example "<prefix> alice: ". The colour span's range is computed from the builder's
            // length before the content is appended.
            SpannableStringBuilder builder = new SpannableStringBuilder(commentItemLayout.getContext().getString(R.string.b3f)
                    + " " + comment.atUser + ": ");
            builder.setSpan(new ForegroundColorSpan(ThemeManager.getTheme(commentItemLayout.getContext()).getAccentColor()), 0, builder.length(), 33);
            builder.append(content);
            ((TextView) commentItemLayout.rootView.findViewById(R.id.z9)).setText(builder);
            TextView textView = (TextView) commentItemLayout.rootView.findViewById(R.id.z9);
            List<UserComment> mentionedUserInfo = comment.mentionedUserInfo;
            SplitUtils.checkParameterNotNull(textView, "textView");
            if (!CollectionUtils2.isEmpty(mentionedUserInfo)) {
                // The mention work is posted to run later on the view's queue, and only when the
                // mention list is non-empty.
                textView.post(new MultiRunnable(textView, mentionedUserInfo, 8));
            }
        } else if (options.getFullContent()) {
            TopicTag commentTopic = comment.commentTopic;
            List<UserComment> mentionedUserInfo = comment.mentionedUserInfo;
            CommentContentInfo contentInfo = commentItemLayout.contentInfo;
            if (contentInfo != null) {
                // Full-content mode passes 1000 as the line limit and never allows expanding; when
                // content is null, Objects.toString passes null on.
                contentInfo.setContent(1000, Objects.toString(content, null), commentTopic, false, mentionedUserInfo);
            }
        } else if (LanguageManager.isArabicCurrent()) {
            TopicTag commentTopic = comment.commentTopic;
            List<UserComment> mentionedUserInfo = comment.mentionedUserInfo;
            CommentContentInfo contentInfo = commentItemLayout.contentInfo;
            if (contentInfo != null) {
                // Under an Arabic locale the limit is fixed at 4 lines and expanding is off,
                // whatever options.getExpandable says.
                contentInfo.setContent(4, Objects.toString(content, null), commentTopic, false, mentionedUserInfo);
            }
        } else {
            TopicTag commentTopic = comment.commentTopic;
            boolean expandable = options.getExpandable();
            List<UserComment> mentionedUserInfo = comment.mentionedUserInfo;
            CommentContentInfo contentInfo = commentItemLayout.contentInfo;
            if (contentInfo != null) {
                SplitUtils.checkParameterNotNull(content, "content");
                // Only this default branch uses the layout's own maxLines and the expandable flag.
                // When contentInfo is null, none of the last three branches renders text.
                contentInfo.setContent(contentInfo.maxLines, Objects.toString(content, null), commentTopic, expandable, mentionedUserInfo);
            }
        }
        commentItemLayout.setAvatar(comment.stickerUrl);
        BannerItem quote = comment.quote;
        if (quote != null && options.getShowQuote()) {
            TopicSummary episode = comment.episode;
            if (episode != null) {
                // This writes the episode title into the comment's own quote object, so the
                // changed subtitle stays on it after this call.
                quote.subtitle = episode.title;
            }
            // The quote strip is filled only when a quote exists and showQuote is set; in that
            // case the episode view is left unchanged.
            commentItemLayout.updateSmallWork(quote.title, quote.subtitle, quote.imageUrl, quote.clickUrl, comment.contentId);
        } else {
            commentItemLayout.updateSmallWork(null, null, null, null, 0);
            // The episode line is considered only when no quote is shown, and needs both an
            // episode and showEpisode.
            if (comment.episode != null && options.getShowEpisode()) {
                TextView episodeView = (TextView) commentItemLayout.findViewById(R.id.ab4);
                episodeView.setVisibility(0);
                episodeView.setText(comment.episode.title);
            } else {
                commentItemLayout.findViewById(R.id.ab4).setVisibility(8);
            }
        }
        DetailButoomItem bottomItem = (DetailButoomItem) commentItemLayout.rootView.findViewById(R.id.a5i);
        boolean detailMode = options.getDetailMode();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the status text is sized at 20dp; the like
        // icon text gets 20 as well.
        bottomItem.statusText.setTextSize(1, 20.0f);
        bottomItem.likeButton.setLikeIconTextSize(20);
        bottomItem.bindComment(detailMode, user, comment);
        return null;
    }
}
