/*
 * Fills a generic message card from the CommentFeed JSON in item.i1(). It is a simpler variant of
 * the comment card: header, quoted and own comment text, linked content card, post time, action
 * label and author badge. It writes DETAIL_VIEW, HEAD_VIEW and CONTENT_VIEW routes into extras,
 * which the constructor replaces with the BaseAction's params map. A null parse result ends bind
 * before any view or route changes.
 */
package app.feed2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.model5.CommentFeed;
import app.model5.RealmMediaItem;
import app.topic.message.BaseAction;
import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import mobi.renvitec.widget.view.NTUserHeaderView;

public class MessageCardHolder extends BaseCardHolder {

    public String clickUrl;
    public Map<String, String> extras = new HashMap<>();
    public TextView authorBadge;
    public View rootView;
    public NTUserHeaderView avatarView;
    public TextView nicknameView;
    public TextView actionView;
    public TextView commentView;
    public TextView quoteView;
    public View cardView;
    public SimpleDraweeView coverImage;
    public TextView titleView;
    public TextView subtitleView;
    public TextView dateView;
    public CommentFeed.CommentMessage message;
    public View linkContainer;
    /**
     * Recomputed on every bind, and false when the feed has no user.
     */
    public boolean authorFlag;

    public MessageCardHolder(View contentView, BaseAction baseAction) {
        super(contentView);
        authorBadge = findView(R.id.j3);
        rootView = findView(R.id.b1t);
        avatarView = findView(R.id.d1s);
        nicknameView = findView(R.id.d23);
        actionView = findView(R.id.cj1);
        commentView = findView(R.id.ci3);
        quoteView = findView(R.id.ci5);
        cardView = findView(R.id.ye);
        coverImage = findView(R.id.ym);
        titleView = findView(R.id.z_);
        subtitleView = findView(R.id.yi);
        dateView = findView(R.id.cit);
        findView(R.id.b0x);
        linkContainer = findView(R.id.avd);
        extras = baseAction.params;
    }

    @Override
    public void bind(RealmMediaItem item) {
        String json = item.i1();
        CommentFeed object = (CommentFeed) JSON.parseObject(item.i1(), CommentFeed.class);
        if (object == null) {
            return;
        }

        JSON.toJSONString(object);


        CommentFeed.CommentUser u = object.user;
        authorFlag = u != null && u.isAuthor;
        clickUrl = object.clickUrl;
        message = object.message;
        // Default label pm; a non-empty tips value replaces it near the end of bind.
        actionView.setText(getContext2().getString(R.string.pm));
        if (!TextUtils.isEmpty(clickUrl)) {
            ;
        }
        // DETAIL_VIEW is written even when clickUrl is null or empty.
        extras.put("DETAIL_VIEW", clickUrl);
        rootView.setTag(this);
        int threadId = message != null ? message.contentId : 0;

        // Without a user, the avatar, the nickname and HEAD_VIEW keep the previous item's values.
        if (u != null) {
            if (!TextUtils.isEmpty(u.imageUrl)) {
                avatarView.setHeaderPath(u.imageUrl);
                // HEAD_VIEW is written only when an avatar URL exists.
                extras.put("HEAD_VIEW", "comicapp://user-page?userId=" + u.id);
            } else {
                avatarView.setHeaderPath("");
                // Removing the key stops an earlier item's profile route from carrying over.
                extras.remove("HEAD_VIEW");
            }
            if (!TextUtils.isEmpty(u.nickname)) {
                nicknameView.setText(u.nickname);
            } else {
                nicknameView.setText("");
            }
        }


        // The quote shows its raw content with no label prefix.
        if (message != null) {
            CommentFeed.CommentMessage.CommentBody quoteComment = message.quoteComment;
            if (quoteComment == null) {
                this.quoteView.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(quoteComment.content)) {
                    this.quoteView.setVisibility(View.GONE);
                } else {
                    this.quoteView.setVisibility(View.VISIBLE);
                    this.quoteView.setText(quoteComment.content);
                }
            }
            CommentFeed.CommentMessage.CommentBody comment = message.comment;
            if (comment == null) {
                this.commentView.setVisibility(View.GONE);
            } else {
                // Only null hides the comment, so empty content shows an empty view. The quote
                // above hides on empty content as well.
                if (comment.content == null) {
                    this.commentView.setVisibility(View.GONE);
                } else {
                    this.commentView.setText(comment.content);
                    this.commentView.setVisibility(View.VISIBLE);
                }
            }

        } else {
            this.quoteView.setVisibility(View.GONE);
            this.commentView.setVisibility(View.GONE);
        }


        // The card shows when a title, subtitle or cover exists, and CONTENT_VIEW prefers
        // cardClickUrl over clickUrl. A hidden card leaves an earlier CONTENT_VIEW in extras.
        if (!TextUtils.isEmpty(object.title)
                || !TextUtils.isEmpty(object.subTitle)
                || (!TextUtils.isEmpty(object.imageUrl))) {
            cardView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(object.cardClickUrl)) {
                extras.put("CONTENT_VIEW", object.clickUrl);
            } else {
                extras.put("CONTENT_VIEW", object.cardClickUrl);
            }
        } else {
            cardView.setVisibility(View.GONE);
        }
        // Empty values clear the text, so a recycled view shows nothing stale.
        if (!TextUtils.isEmpty(object.title)) {
            titleView.setText(object.title);
        } else {
            titleView.setText("");
        }
        if (!TextUtils.isEmpty(object.subTitle)) {
            subtitleView.setText(object.subTitle);

        } else {
            subtitleView.setText("");
        }
        // Reset first, so the link container shows only for a cover whose postType is 2 to 4.
        linkContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(object.imageUrl)) {
            coverImage.setImageURI(object.imageUrl);
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setAspectRatio(object.getAspectRatio());
            if (object.postType >= 2 && object.postType <= 4) {
                linkContainer.setVisibility(View.VISIBLE);
            }
        } else {
            coverImage.setVisibility(View.GONE);
        }

        // Seconds from item.e() are multiplied by 1000 into milliseconds. Zero hides the date.
        long postTime = item.e();
        if (postTime != 0) {
            dateView.setText(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", 1000 * postTime));
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }
        // A non-empty tips value overrides the pm label set earlier.
        if (StringUtils2.isNotEmpty(object.tips)) {
            actionView.setText(object.tips);
        }

        if (this.authorFlag) {
            authorBadge.setVisibility(View.VISIBLE);
        } else {
            authorBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
    }
}
