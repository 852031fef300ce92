package app.commentview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.fiction.model.UserComment;
import app.model4.TopicTag;

import app.util2.ImageLoader;
import mobi.renvitec.widget.layout.comments.sub.CommentContentInfo;

/**
 * A comment row's score: the one to five star score of the work, followed by the comment's
 * sticker when it has one, and the comment's text below them.
 */
public class ContentScoreView extends LinearLayout {
    public final mobi.renvitec.widget.view.ContentScoreView scoreView;
    public final SimpleDraweeView stickerView;
    public final CommentContentInfo contentInfo;

    public ContentScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scoreView = new mobi.renvitec.widget.view.ContentScoreView(context, null);
        addView(scoreView);
        stickerView = new SimpleDraweeView(context);
        addView(stickerView);
        contentInfo = new CommentContentInfo(context, null);
        addView(contentInfo);
    }

    public void setContentScore(int score) {
        // Zero and negative scores hide the stars, as in the comment item layout.
        if (score <= 0) {
            scoreView.setVisibility(View.GONE);
            return;
        }
        scoreView.setVisibility(View.VISIBLE);
        scoreView.updateScore(score, false);
    }

    public void setStickerUrl(String stickerUrl) {
        // A comment without a sticker shows none.
        if (TextUtils.isEmpty(stickerUrl)) {
            stickerView.setVisibility(View.GONE);
            return;
        }
        stickerView.setVisibility(View.VISIBLE);
        ImageLoader.loadAnimated(stickerView, stickerUrl, false);
    }

    /**
     * Shows the comment text with its topic tag and mentions in the plain text view; expandable text
     * is cut at the default line count until tapped.
     */
    public void setContent(boolean expandable, String content, TopicTag topic, List<UserComment> mentions) {
        contentInfo.setContent(contentInfo.contentTextView, content, topic, expandable, mentions);
    }
}
