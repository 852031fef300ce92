/*
 * Loads the comments on one word of a translation from /api/ugcTranslation/getWordComment and
 * binds them to list rows. fetchFirstPage clears the inherited items and sets page to 1;
 * fetchNextPage sends the current page and increments it after each usable reply. Both set hasMore
 * only when a full page came back, and both store the reply's word and translated strings.
 * getItemView fills a reused row from a CommentListItem and routes delete and report clicks to
 * this adapter.
 */
package app.comment2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.comment3.CommentListPage;
import app.comment6.CommentListAdapter;
import app.commentview.ContentScoreView;
import app.core2.UserManager;
import app.dialog4.ViewExtensionsKt;
import app.permission.CommentPermissions;
import app.theme.ThemeManager;
import app.ui3.ClickHandler;
import app.util2.ApiRequests;
import app.util2.DateUtils2;
import app.util2.StringUtils2;
import app.word.WordCommentResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.adapter.BaseListAdapter;
import mobi.renvitec.widget.layout.comments.sub.CommentReplyItem;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Pages comments for one word of a translation. originText and translatedText hold the word pair
 * from the latest page response.
 */
public class WordCommentAdapter extends CommentListAdapter {
    public int translationId;
    public int wordIndex;

    public String originText;
    public String translatedText;

    public WordCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void fetchNextPage(final BaseListAdapter.DataCallback dataCallback) {
        if (this.translationId <= 0) {
            // Returns without calling dataCallback at all, so the caller gets neither success nor
            // error.
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // translation_id is sent only when the inherited workId is positive, while word_index and
        // page are always sent.
        if (this.workId > 0) {
            hashMap.put("translation_id", String.valueOf(this.translationId));
        }
        hashMap.put("word_index", String.valueOf(this.wordIndex));
        // page is the next page to fetch. fetchFirstPage sets it to 1, and each successful next
        // page adds one.
        hashMap.put("page", String.valueOf(this.page));

        ApiRequests.getJson("/api/ugcTranslation/getWordComment", hashMap, new ApiRequests.ResponseListener() {
                    @Override
                    public void onResponse(Object obj, int i, Map map) {
                        WordCommentResponse commentListResponse = (WordCommentResponse) obj;
                        // A null reply or null data goes to onError with the reply's message, or
                        // with null when there was no reply; page, hasMore and the word pair stay
                        // as they were.
                        if (commentListResponse == null || commentListResponse.data == null) {
                            BaseListAdapter.DataCallback<CommentListPage.CommentListItem> dataCallback2 = dataCallback;
                            String str = null;
                            if (commentListResponse != null) {
                                str = commentListResponse.message;
                            }
                            dataCallback2.onError(str);
                            return;
                        }
                        // Example: itemsCountPerPage 20 with 20 rows gives hasMore true, and 13
                        // rows give false. The size check also keeps an empty reply from counting
                        // as a full page when itemsCountPerPage is 0.
                        WordCommentAdapter.this.hasMore = commentListResponse.data.size() == commentListResponse.itemsCountPerPage && commentListResponse.data.size() != 0;
                        // Incremented before onSuccess runs, so anything the callback triggers
                        // already sees the next page number.
                        WordCommentAdapter.this.page++;
                        WordCommentAdapter.this.originText = commentListResponse.word;
                        WordCommentAdapter.this.translatedText = commentListResponse.translated;
                        dataCallback.onSuccess(commentListResponse.data);
                    }
                }, WordCommentResponse.class);
    }

    @Override
    public void fetchFirstPage(final BaseListAdapter.DataCallback dataCallback) {
        // Unlike fetchNextPage, a request is always sent. Without a positive translationId it
        // carries no parameters.
        HashMap<String, String> hashMap = new HashMap<>();
        if (this.translationId > 0) {
            hashMap.put("translation_id", String.valueOf(this.translationId));
            hashMap.put("word_index", String.valueOf(this.wordIndex));
        }

        ApiRequests.getJson("/api/ugcTranslation/getWordComment", hashMap, new ApiRequests.ResponseListener() {
                    @Override
                    public void onResponse(Object obj, int i, Map map) {
                        WordCommentResponse commentListResponse = (WordCommentResponse) obj;
                        // Unlike fetchNextPage, a failed first load calls no callback method and
                        // leaves the current items and page in place.
                        if (commentListResponse == null || commentListResponse.data == null) {
                            return;
                        }
                        // Old rows are dropped only once a usable reply has arrived; the list is
                        // redrawn empty, then onSuccess supplies the new rows.
                        WordCommentAdapter.this.items.clear();
                        WordCommentAdapter.this.notifyDataSetChanged();
                        WordCommentAdapter.this.hasMore = commentListResponse.data.size() == commentListResponse.itemsCountPerPage && commentListResponse.data.size() != 0;
                        // The next fetchNextPage call requests page 1.
                        WordCommentAdapter.this.page = 1;
                        WordCommentAdapter.this.originText = commentListResponse.word;
                        WordCommentAdapter.this.translatedText = commentListResponse.translated;
                        dataCallback.onSuccess(commentListResponse.data);
                    }
                }, WordCommentResponse.class);
    }

    @Override
    public View getItemView(Context context, int i, View view, Object obj) {
        CommentListPage.CommentListItem commentListItem = (CommentListPage.CommentListItem) obj;
        if (view == null) {
            // Rows are inflated once and then reused, so every value below is set again on each
            // bind; ab4 is hidden both here and on every bind.
            view = LayoutInflater.from(context).inflate(R.layout.k5, null, false);
            view.findViewById(R.id.ab4).setVisibility(View.GONE);
        }
        // A null item keeps the reused row's old content, and only the background is set.
        if (commentListItem != null) {
            if (this.commentCountView != null) {
                TextView textView = this.commentCountView;
                textView.setText(String.format(context.getResources().getString(R.string.ld), 0));
            }
            view.findViewById(R.id.ab4).setVisibility(View.GONE);
            ContentScoreView scoreView = (ContentScoreView) view.findViewById(R.id.wm);
            CommentTopInfo topInfo = (CommentTopInfo) view.findViewById(R.id.wx);
            topInfo.bindUser(commentListItem.user, false, false, null);
            if (scoreView != null) {
                scoreView.setContentScore(commentListItem.contentScore);
                scoreView.setStickerUrl(commentListItem.stickerUrl);
            }
            // The item is stored as a tag on the row and on the like, dislike, report and delete
            // views, so click handlers can read it back from whichever view was clicked.
            view.setTag(commentListItem);

            DetailButoomItem itemBottom = (DetailButoomItem) view.findViewById(R.id.a5i);
            itemBottom.getReportTv().setTag(commentListItem);
            View authorLable = view.findViewById(R.id.je);
            if (authorLable != null) {
                authorLable.setVisibility(commentListItem.isAuthor ? View.VISIBLE : View.GONE);
            }
            TextView contentTextView = (TextView) view.findViewById(R.id.z9);
            String at = commentListItem.atUser;
            // With an atUser, the text goes straight into contentTextView behind a highlighted
            // prefix of the b3f string, a space, the name and ": "; otherwise the score view
            // renders the content with its topic and mentions.
            if (StringUtils2.isNotEmpty(at)) {
                StringBuilder atBuilder = new StringBuilder();
                atBuilder.append(context.getString(R.string.b3f));
                atBuilder.append(" ");
                atBuilder.append(at);
                atBuilder.append(": ");
                SpannableStringBuilder atString = new SpannableStringBuilder(atBuilder.toString());
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the content appended next does not take
                // on the highlight color.
                atString.setSpan(new ForegroundColorSpan(ThemeManager.getTheme(context).highlightColor), 0, atString.length(), 33);
                atString.append(commentListItem.content);
                contentTextView.setText(atString);
            } else if (scoreView != null) {
                scoreView.setContent(true, commentListItem.content, commentListItem.commentTopic, commentListItem.mentionedUserInfo);
            }
            itemBottom.setDateTime(DateUtils2.formatRelativeTime(context, commentListItem.createdAt));
            itemBottom.setCommentCount(commentListItem.replyCount);
            itemBottom.setLikeCount(commentListItem.likeCount);
            itemBottom.setLikeSelected(commentListItem.isLiked);
            TextView zanTv = (TextView) view.findViewById(R.id.b5b);
            ThemeTextView disZanTv = (ThemeTextView) view.findViewById(R.id.b5f);
            disZanTv.setTag(commentListItem);
            zanTv.setTag(commentListItem);
            Objects.requireNonNull(ThemeManager.getTheme(context));
            ((ImageView) view.findViewById(R.id.aob)).setVisibility(commentListItem.isQuality ? View.VISIBLE : View.GONE);
            TextView deleteTv = itemBottom.getDeleteTv();
            deleteTv.setTag(commentListItem);
            if (commentListItem.user != null) {
                // Delete shows only when the comment's user id equals the signed-in user's id;
                // with a null user, the reused row keeps its earlier visibility.
                deleteTv.setVisibility(commentListItem.user.id == UserManager.getUserId() ? View.VISIBLE : View.GONE);
                commentListItem.user.isAuthor = commentListItem.isAuthor;
            }
            CommentReplyItem replyItem = (CommentReplyItem) view.findViewById(R.id.bt2);
            replyItem.bindReplies(3, commentListItem.recentReplies, commentListItem.replyCount);
            DetailButoomItem bottomView = (DetailButoomItem) view.findViewById(R.id.a5i);
            CommentPermissions permissions = new CommentPermissions();
            permissions.enabled = true;
            bottomView.commentType = permissions;
            bottomView.likeButton.setOnClickListener(new ClickHandler(bottomView, commentListItem, 11));
            // Delete and report clicks both reach this adapter through a debounced listener, while
            // like clicks go to a ClickHandler built for this item.
            ViewExtensionsKt.setDebouncedClickListener(bottomView.getDeleteTv(), this);
            ViewExtensionsKt.setDebouncedClickListener(bottomView.getReportTv(), this);
            bottomView.getReportTv().setVisibility(View.VISIBLE);
        }
        // Set on every bind, so recycled rows follow the current theme.
        view.setBackgroundColor(ThemeManager.getTheme(context).backgroundColor);
        return view;
    }
}
