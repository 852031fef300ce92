/*
 * Comment row view that inflates layout k3 into itself, keeps its CommentContentInfo panel, and
 * forwards content, small-work, avatar and score updates to child views. bindData stores the
 * flags, permissions and comment that setupActions, setOnDelListener and translateContent read
 * later, so it has to run first; without it, commentData.getFlagI() throws NullPointerException.
 * Action callbacks are gathered in a map keyed by integer codes and handed to the footer
 * DetailButoomItem (id a5i), which installs them on its action button.
 */
package mobi.renvitec.function.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.util2.ImageLoader;

import app.callback4.ResultCallback;

import app.click2.ResultDispatcher;

import app.net.request.ResultHandler;

import app.callbacks3.ReadFlags;

import app.model4.TopicTag;

import app.comment3.Comment;

import app.comment.detail.NotifyRemoveCallback;

import app.comment.detail.CommentBinder;

import emoji.EmojiHelper;
import emoji.EmojiTextCallback;
import emoji.GetSpannedEmojiTextKt;
import handler.WorkerHelper;

import java.util.HashMap;
import java.util.List;

import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.layout.comments.sub.CommentContentInfo;
import mobi.renvitec.widget.layout.comments.sub.SmallWorkItem;
import mobi.renvitec.widget.view.ContentScoreView;

import commentitem.CommentItemView;

import app.permission.CommentPermissions;

import app.fiction.model.UserComment;

public class CommentItemLayout extends ThemeLinearLayout implements CommentItemView {
    public static final int DEFAULT_VALUE = 0;

    public CommentContentInfo contentInfo;
    public CommentPermissions commentType;
    public Comment commentItem;
    public ReadFlags commentData;
    public ResultCallback<Boolean> hotListener;
    public View rootView;

    public CommentItemLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // When a parent is given, inflate returns that parent, so rootView is this view and the
        // finders below search its inflated children.
        rootView = inflate(context, R.layout.k3, this);

        // contentInfo stays null when the layout has no bo7 child; updateContent, updateSmallWork
        // and setAvatar check for that.
        this.contentInfo = rootView.findViewById(R.id.bo7);
    }

    /**
     * Removal after an action is reported through a NotifyRemoveCallback built from the adapter
     * and this row's index, which becomes the callback for codes 21 and 22.
     */
    public void setupItem(RecyclerView.Adapter viewHolder, int index) {
        setupActions(viewHolder, new NotifyRemoveCallback(viewHolder, index));
    }

    public void setupActions(RecyclerView.Adapter viewHolder, ResultCallback callback) {
        DetailButoomItem footerItem = (DetailButoomItem) rootView.findViewById(R.id.a5i);
        footerItem.setupLike(commentType, commentItem);

        // Code 10 goes to a ResultHandler tied to this view and the adapter, codes 12, 17 and 18
        // share one ResultDispatcher, and codes 21 and 22 share the given callback. The map is
        // raw, so callbacks of any type are accepted here.
        ResultHandler impl = new ResultHandler(this, viewHolder, 1);
        ResultDispatcher deletePL = new ResultDispatcher(this, 3);
        HashMap callbacks = new HashMap<>();
        callbacks.put(10, impl);
        callbacks.put(21, callback);
        callbacks.put(22, callback);
        callbacks.put(12, deletePL);
        callbacks.put(17, deletePL);
        callbacks.put(18, deletePL);

        // Calling this again installs a new options listener that replaces the previous one on the
        // footer's action button.
        footerItem.setupActions(commentItem, commentType, this.commentData.getFlagI(), callbacks);
    }

    @Override
    public void updateContent(boolean is_hot, String content_text, TopicTag topic, List<UserComment> user_mentions) {
        if (this.contentInfo != null) {
            this.contentInfo.setContent(is_hot ? this.contentInfo.hotContentTextView : this.contentInfo.contentTextView,
                    content_text, topic, false, user_mentions);
        }
    }

    public void updateSmallWork(String article_name, String article_tags, String article_intro, String article_link, int article_things) {
        if (this.contentInfo != null && this.contentInfo.smallWorkItem != null) {
            SmallWorkItem smallWorkItem = this.contentInfo.smallWorkItem;
            smallWorkItem.setData(article_name, article_tags, article_intro, article_link, article_things);
        }
    }

    public void setOnHotListener(ResultCallback<Boolean> hotCall) {
        this.hotListener = hotCall;
    }

    @Override
    public void setAvatar(String avatar) {
        if (this.contentInfo != null) {
            CommentContentInfo commentContentInfo = this.contentInfo;
            if (commentContentInfo.contentImage != null) {
                // TextUtils.isEmpty treats null and the empty string alike, so either one clears
                // the image and hides it (8 is View.GONE). Any other value is loaded as an
                // animated image and the view is shown (0 is View.VISIBLE).
                if (TextUtils.isEmpty(avatar)) {
                    SimpleDraweeView simpleDraweeView = commentContentInfo.contentImage;
                    if (simpleDraweeView != null) {
                        simpleDraweeView.setImageURI("");
                    }
                    ImageView imageView = commentContentInfo.contentImage;
                    if (imageView == null) {
                        return;
                    }
                    imageView.setVisibility(8);
                    return;
                }
                ImageLoader.loadAnimated(commentContentInfo.contentImage, avatar, false);
                ImageView imageView3 = commentContentInfo.contentImage;
                if (imageView3 == null) {
                    return;
                }
                imageView3.setVisibility(0);
            }
        }
    }

    public void setLikeListener(ResultCallback<Boolean> onLikeCall) {
        ((DetailButoomItem) this.rootView.findViewById(R.id.a5i)).setLikeClickListener(onLikeCall);
    }

    /**
     * Unlike setupActions, the map built here holds only code 21, so the footer's options listener
     * gets no callbacks for the other codes. This method also needs bindData to have run first.
     */
    public void setOnDelListener(ResultCallback<Boolean> delCall) {
        DetailButoomItem footerItem = (DetailButoomItem) this.rootView.findViewById(R.id.a5i);
        footerItem.setupLike(commentType, commentItem);

        HashMap<Integer, ResultCallback<Boolean>> callbacks = new HashMap<>();
        callbacks.put(21, delCall);
        footerItem.setupActions(commentItem, commentType, this.commentData.getFlagI(), callbacks);
    }

    public void setReplyListener(ResultCallback<Comment> onReplyCall) {
        ((DetailButoomItem) this.rootView.findViewById(R.id.a5i)).setOnReplyClickListener(onReplyCall);
    }

    @Override
    public void setScore(int score) {
        ContentScoreView scoreView = this.rootView.findViewById(R.id.z6);
        if (scoreView == null) {
            return;
        }

        // Scores of zero or below hide the view, for example 0 or -2, while a score of 5 shows it
        // and passes 5 to updateScore. A layout without z6 makes this method a no-op.
        if (score <= 0) {
            scoreView.setVisibility(View.GONE);
            return;
        }

        scoreView.setVisibility(View.VISIBLE);
        scoreView.setVisibility(View.VISIBLE);
        scoreView.updateScore(score, false);
    }

    public void bindData(ReadFlags commentData, CommentPermissions commentType, Comment commentItem) {
        this.commentData = commentData;
        this.commentType = commentType;
        this.commentItem = commentItem;
    }

    /**
     * Reads the three bound values into locals and does nothing when no comment is bound.
     */
    public void translateContent() {
        ReadFlags readFlags = this.commentData;
        CommentPermissions commentPermissions = this.commentType;
        Comment comment = this.commentItem;

        if (comment != null) {
            String content = comment.content;
            CommentBinder binder = new CommentBinder(this, comment, readFlags, commentPermissions);
            // Builds the emoji-spanned text in the background and hands it to the binder
            EmojiTextCallback emojiCallback = new EmojiTextCallback(true, binder, content);
            // content is captured when this runs, so a later bindData does not change the text
            // built by this pass.
            WorkerHelper.postSuspend(continuation -> GetSpannedEmojiTextKt.getSpannedEmojiText(content, emojiCallback, continuation));
        }
    }
}
