/*
 * Fills a comment notification card from the JSON that item.i1() returns, parsed into a
 * CommentFeed. bind works through the feed in a fixed order: user header, the comment with the
 * viewer's @name tinted, the quoted comment, attached post images, the linked content card, post
 * time, the quoted segment, and finally the action label override and the author badge. Along with
 * the views it writes DETAIL_VIEW, HEAD_VIEW and CONTENT_VIEW routes into extras, which is the
 * params map of the BaseAction given to the constructor. Most sections set visibility in both
 * directions, so a recycled holder does not keep an earlier item's content.
 */
package app.feed2;

import android.view.ViewGroup;
import app.util2.DeviceInfo2;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.nav.Router;
import app.core2.UserManager;
import app.feed.model.ContentType;
import com.alibaba.fastjson.JSON;
import app.model5.CommentFeed;
import app.model5.RealmMediaItem;
import app.topic.message.BaseAction;
import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import mobi.renvitec.widget.view.NTUserHeaderView;

/**
 * 评论消息样式
 */
public class CommentCardHolder extends BaseCardHolder {

    public static final int unset = 0;
    public TextView quoteView;
    /**
     * The constructor replaces this map with baseAction.params. The routes that bind writes
     * therefore go into the action's own map, and anything else holding that map sees them.
     */
    public Map<String, String> extras = new HashMap<>();
    public TextView authorBadge;
    public View contentContainer;
    public NTUserHeaderView avatarView;
    public TextView nicknameView;
    public TextView actionView;
    public TextView commentView;
    public View quoteContainer;
    public TextView segmentView;
    public View cardView;
    public SimpleDraweeView coverImage;
    public TextView titleView;
    public TextView subtitleView;
    public TextView dateView;
    public View badgeView;
    /**
     * Set from object.user.isAuthor. When a feed has no user, the value from the previously bound
     * item stays and still drives authorBadge.
     */
    public boolean isAuthorViewer;

    public CommentCardHolder(View contentView, BaseAction baseAction) {
        super(contentView);
        authorBadge = findView(R.id.j3);
        contentContainer = findView(R.id.b1t);
        avatarView = findView(R.id.d1s);
        nicknameView = findView(R.id.d23);
        actionView = findView(R.id.cj1);
        commentView = findView(R.id.ci3);
        quoteView = findView(R.id.ci5);
        quoteContainer = findView(R.id.x1);
        segmentView = findView(R.id.cs_);
        cardView = findView(R.id.ye);
        coverImage = findView(R.id.ym);
        titleView = findView(R.id.z_);
        subtitleView = findView(R.id.yi);
        dateView = findView(R.id.cit);
        findView(R.id.b0x);
        badgeView = findView(R.id.avd);
        extras = baseAction.params;
    }

    @Override
    public void bind(RealmMediaItem item) {
        // object and object.message must be non-null. Both are dereferenced without a check,
        // unlike the user, comment and quote fields.
        CommentFeed object = (CommentFeed) JSON.parseObject(item.i1(), CommentFeed.class);

        contentContainer.setTag(this);
        if (object.user != null) {
            isAuthorViewer = object.user.isAuthor;
        }
        String clickUrl = object.clickUrl;
        if (!TextUtils.isEmpty(clickUrl)) {
            ;
        }
        // DETAIL_VIEW is written on every bind, even as null or empty, and replaces the earlier
        // item's route.
        extras.put("DETAIL_VIEW", clickUrl);
        CommentFeed.CommentMessage o = object.message;
        int threadId = o.contentId;

        CommentFeed.CommentUser u = object.user;
        // With no user, the avatar, the nickname and HEAD_VIEW keep whatever the previous item
        // set.
        if (u != null) {
            if (!TextUtils.isEmpty(u.imageUrl)) {
                // The avatar frame URL is passed together with the picture. Without a picture URL
                // the header is cleared.
                avatarView.setHeaderWithBox(u.imageUrl, u.avatarBoxUrl);
            } else {
                avatarView.setHeaderPath("");
            }
            extras.put("HEAD_VIEW", "comicapp://user-page?userId=" + u.id);
            if (!TextUtils.isEmpty(u.nickname)) {
                nicknameView.setText(u.nickname);
            } else {
                nicknameView.setText("");
            }
        }

        // 评论内容
        CommentFeed.CommentMessage.CommentBody comment = o.comment;
        if (comment == null) {
            this.commentView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(comment.content)) {
                this.commentView.setVisibility(View.GONE);
            } else {
                this.commentView.setVisibility(View.VISIBLE);
                this.commentView.setText(comment.content);
                // 高亮评论中的 @当前用户
                final String myUserName = "@" + UserManager.getUserName();
                if (!StringUtils2.isEmpty(myUserName)) {
                    String textString = commentView.getText().toString();
                    String replyString = myUserName != null ? myUserName : "";
                    SpannableString spannableString = new SpannableString(textString);
                    // Matching ignores case, and only the first hit is tinted. For the text "hi
                    // @Ann!" and the user "ann", "@ann" is found at index 3, so characters 3 to 7
                    // ("@Ann") get color oi.
                    String lowerCase = textString.toLowerCase();
                    String lowerCase2 = replyString.toLowerCase();
                    int replyStartIndex = kotlin.text.StringsKt.indexOf(lowerCase, lowerCase2, 0, false);
                    if (replyStartIndex != -1) {
                        int replyEndIndex = replyStartIndex + replyString.length();

                        Context context = commentView.getContext();
                        spannableString.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.oi)),
                                replyStartIndex,
                                replyEndIndex,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The spanned copy replaces the plain text only when a match exists.
                        commentView.setText(spannableString);
                    }
                }
                // Comment label from a7u. A quote with text, or item type 16, overwrites it later
                // in bind.
                this.actionView.setText(getContext2().getString(R.string.a7u, ""));
            }

        }

        // 引用数据
        CommentFeed.CommentMessage.CommentBody quoteComment = o.quoteComment;
        if (quoteComment == null) {
            this.quoteView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(quoteComment.content)) {
                this.quoteView.setVisibility(View.GONE);
            } else {
                this.quoteView.setVisibility(View.VISIBLE);
                // The quote reads as label b3f, a colon and a space, then the quoted text.
                String quoteString = String.format("%s: %s", getContext2().getString(R.string.b3f), quoteComment.content);
                this.quoteView.setText(quoteString);
                // This runs after the comment section, so a7w wins over a7u whenever a quote has
                // text.
                this.actionView.setText(getContext2().getString(R.string.a7w, ""));
            }
        }

        View singleImageContainer = findView(R.id.c3h);
        View multiImageContainer = findView(R.id.bdi);
        View singleImageLinkContainer = findView(R.id.gr);
        // Three image layouts share this slot, and at most one is shown. postType 2 to 4 with any
        // image uses the link container with the first image. Otherwise a single image uses the
        // single view, and two or more use the grid.
        if (CollectionUtils2.isEmpty(object.postImages)) {
            singleImageContainer.setVisibility(View.GONE);
            multiImageContainer.setVisibility(View.GONE);
            singleImageLinkContainer.setVisibility(View.GONE);
        } else {
            if (object.postType >= 2
                    && object.postType <= 4
                    && object.postImages.size() >= 1) {
                singleImageContainer.setVisibility(View.GONE);
                multiImageContainer.setVisibility(View.GONE);
                singleImageLinkContainer.setVisibility(View.VISIBLE);
                SimpleDraweeView singleImageView = singleImageLinkContainer.findViewById(R.id.gq);
                singleImageView.setImageURI(object.postImages.get(0).imageOriginalUrl);
            } else if (object.postImages.size() == 1) {
                singleImageContainer.setVisibility(View.VISIBLE);
                multiImageContainer.setVisibility(View.GONE);
                singleImageLinkContainer.setVisibility(View.GONE);
                SimpleDraweeView singleImageView = singleImageContainer.findViewById(R.id.c3g);
                singleImageView.setImageURI(object.postImages.get(0).imageOriginalUrl);
            } else {
                if (object.postImages.size() > 1) {
                    singleImageContainer.setVisibility(View.GONE);
                    multiImageContainer.setVisibility(View.VISIBLE);
                    singleImageLinkContainer.setVisibility(View.GONE);

                    // Shrinks the three square items when the row is too narrow for them: the row width,
                    // less DeviceInfo2.getCachedInt(8), is split into three squares, applied only
                    // when a square would be smaller than DeviceInfo2.getCachedInt(90).
                    multiImageContainer.post(() -> {
                        // Integer division drops the remainder, so the three squares can come out
                        // slightly narrower than the row.
                        int side = (multiImageContainer.getMeasuredWidth() - DeviceInfo2.getCachedInt(8)) / 3;
                        if (side < DeviceInfo2.getCachedInt(90)) {
                            for (int id : new int[]{R.id.grid_item_1, R.id.grid_item_2, R.id.grid_item_3}) {
                                View square = multiImageContainer.findViewById(id);
                                ViewGroup.LayoutParams itemParams = square.getLayoutParams();
                                itemParams.width = side;
                                itemParams.height = side;
                                square.setLayoutParams(itemParams);
                            }
                            // The row takes the side of one square so it fits the shrunken items.
                            ViewGroup.LayoutParams rowParams = multiImageContainer.getLayoutParams();
                            rowParams.height = side;
                            multiImageContainer.setLayoutParams(rowParams);
                            multiImageContainer.requestLayout();
                        }
                    });
                    // With two images, the first two grid slots are filled and the third slot, y4,
                    // is hidden.
                    SimpleDraweeView first = multiImageContainer.findViewById(R.id.aqp);
                    first.setImageURI(object.postImages.get(0).imageOriginalUrl);
                    SimpleDraweeView second = multiImageContainer.findViewById(R.id.aqq);
                    second.setImageURI(object.postImages.get(1).imageOriginalUrl);
                    multiImageContainer.findViewById(R.id.y4).setVisibility((View.GONE));
                }
                // With three or more images, y4 is shown with the third image and the bdg count
                // overlay is hidden.
                if (object.postImages.size() > 2) {
                    multiImageContainer.findViewById(R.id.y4).setVisibility((View.VISIBLE));
                    SimpleDraweeView third = multiImageContainer.findViewById(R.id.aqr);
                    third.setImageURI(object.postImages.get(2).imageOriginalUrl);
                    multiImageContainer.findViewById(R.id.bdg).setVisibility((View.GONE));
                }
                // With more than three images, bdg shows the total count rather than the number
                // left over, so five images show "5".
                if (object.postImages.size() > 3) {
                    multiImageContainer.findViewById(R.id.bdg).setVisibility((View.VISIBLE));
                    View layout = multiImageContainer.findViewById(R.id.bdg);
                    TextView count = layout.findViewById(R.id.ckv);
                    count.setText(String.valueOf(object.postImages.size()));
                }
            }
        }

        // The linked card appears when a title, subtitle or cover exists. CONTENT_VIEW then takes
        // cardClickUrl, or clickUrl when that is empty. A hidden card leaves any earlier
        // CONTENT_VIEW in extras.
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
        // An empty title or subtitle clears the recycled view's earlier text.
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
        // Reset first, so the badge shows only for a cover whose postType is 2 to 4.
        badgeView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(object.imageUrl)) {
            coverImage.setImageURI(object.imageUrl);
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setAspectRatio(object.getAspectRatio());
            if (object.postType >= 2
                    && object.postType <= 4) {
                badgeView.setVisibility(View.VISIBLE);
            }
        } else {
            coverImage.setVisibility(View.GONE);
        }

        // The quoted card opens its own click url, falling back to clickUrl when that is empty.
        cardView.setOnClickListener(v -> Router.openUrl(v.getContext(),
                TextUtils.isEmpty(object.cardClickUrl) ? object.clickUrl : object.cardClickUrl));
        // item.e() holds seconds and is multiplied by 1000 into milliseconds for DateFormat. Zero
        // hides the date.
        long postTime = item.e();
        if (postTime != 0) {
            dateView.setText(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", 1000 * postTime));
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }

        CommentFeed.SegmentContent reply = object.segmentContentData;
        // A missing or UNKNOWN segment hides the quote container. CONTENT shows its text, and
        // IMAGE and AUDIO show a bracketed label (ahn or l6). Any other type still shows the
        // container, with the segment view's previous text.
        if (reply != null && reply.type != ContentType.UNKNOWN.getValue()) {
            if (reply.type == ContentType.CONTENT.getValue()) {
                segmentView.setText(reply.content);
            } else if (reply.type == ContentType.IMAGE.getValue()) {
                String imageContent = String.format("[%s]", getContext2().getString(R.string.ahn));
                segmentView.setText(imageContent);
            } else if (reply.type == ContentType.AUDIO.getValue()) {
                String audioContent = String.format("[%s]", getContext2().getString(R.string.l6));
                segmentView.setText(audioContent);
            }

            quoteContainer.setVisibility(View.VISIBLE);
            segmentView.setVisibility(View.VISIBLE);
        } else {
            quoteContainer.setVisibility(View.GONE);
            segmentView.setVisibility(View.GONE);
        }
        // This check runs last, so for item type 16 the amp label overrides both a7u and a7w.
        if (item.a() == 16) {
            this.actionView.setText(getContext2().getString(R.string.amp, ""));
        }
        if (isAuthorViewer) {
            authorBadge.setVisibility(View.VISIBLE);
        } else {
            authorBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing to free; the next bind overwrites the views.
     */
    @Override
    public void release() {
    }
}
