/*
 * An API response listener that sends each response to one of seven handlers picked by the int
 * type, using the stored target as that handler's receiver. Type 0 and the default hand the
 * response to a Kotlin function. Types 1, 2, 3 and 5 update state on a view model. Type 4 fills
 * the header, related list and creator line of a CommentLabelHomeActivity. Each branch casts both
 * the target and the response with no instanceof test, so the object and type given to the
 * constructor must match, or the first response throws ClassCastException; a null response passes
 * the cast.
 */
package app.contribution4;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import app.appbar.BannerAdapter2;
import app.booklist.ContentListViewModel;
import app.booklist.EmptyStateSignalCoroutineKt;
import app.buffer.CollectionUtils2;
import app.callbacks3.BaseResponse;
import app.comic.model.ContentStatResponse;
import app.comment3.CommentListResult;
import app.syrenor.FilterResponse;
import app.core.AppUtils;
import app.contribution3.EditViewModel;
import app.contribution3.WritingRoomJoinViewModel;
import app.feed.model.TagListResponse;
import mobi.renvitec.discover.label.CommentLabelHomeActivity;
import app.model4.TopicTag;
import app.model4.UserInfo;
import app.splitinstall.SplitUtils;
import callback2.TopicEditViewModel;
import app.util2.ApiRequests;
import api.writing.AuthorInfo;
import api.writing.RankingPage;

/**
 * Type and target are fixed at construction, so each instance handles every response the same way.
 */
public final class DispatchCallback implements ApiRequests.ResponseListener {
    public final int type;
    /**
     * Held as Object and cast per branch: a Function1 for 0, EditViewModel for 1,
     * WritingRoomJoinViewModel for 2, ContentListViewModel for 3, CommentLabelHomeActivity for 4,
     * TopicEditViewModel for 5 and a Function3 otherwise.
     */
    public final Object target;

    public DispatchCallback(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object obj, int code, Map map) {
        switch (this.type) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.target;
                ContentStatResponse contentStatResponse = (ContentStatResponse) obj;
                SplitUtils.checkParameterNotNull(function1, "$cb");
                function1.invoke(contentStatResponse);
                return;
            case 1:
                EditViewModel editViewModel = (EditViewModel) this.target;
                AuthorInfo authorInfo = (AuthorInfo) obj;
                // The same author info, possibly null, is written to two LiveData fields with no
                // success check, so whatever arrives replaces both values.
                editViewModel.authorInfoLive.setValue(authorInfo);
                editViewModel.authorInfo.setValue(authorInfo);
                return;
            case 2:
                WritingRoomJoinViewModel writingRoomJoinViewModel = (WritingRoomJoinViewModel) this.target;
                RankingPage rankingPage = (RankingPage) obj;
                SplitUtils.checkParameterNotNull(writingRoomJoinViewModel, "this$0");
                if (ApiRequests.isSuccessResponse(rankingPage)) {
                    // Reset before the scan, so a page with no joined room leaves joinedRoomId at
                    // 0.
                    writingRoomJoinViewModel.joinedRoomId = 0;
                    SplitUtils.requireNonNullOrThrowNpe(rankingPage);
                    Iterator<RankingPage.RankingItem> it = rankingPage.data.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        RankingPage.RankingItem next = it.next();
                        if (next.isJoined) {
                            writingRoomJoinViewModel.joinedRoomId = next.id;
                            // Moves the first joined room to the front. For data [A, B, C] with
                            // only B joined, joinedRoomId becomes B's id and the list becomes [B,
                            // A, C].
                            rankingPage.data.remove(next);
                            rankingPage.data.add(0, next);
                            // The break is required because the list was just changed under the
                            // iterator; a further next() on a standard list would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    // The period and the page are posted only after the reorder, so observers of
                    // roomLiveData see the joined room first.
                    writingRoomJoinViewModel.messageLiveData.setValue(rankingPage.period);
                    writingRoomJoinViewModel.roomLiveData.setValue(rankingPage);
                } else if (rankingPage != null) {
                    // A null response posts no error; it only clears the loading flag below.
                    writingRoomJoinViewModel.errorLiveData.setValue(rankingPage.message);
                }
                // Runs on every path (success, failure or null), so the loading state is always
                // cleared.
                writingRoomJoinViewModel.setLoading(false);
                return;
            case 3:
                ContentListViewModel contentListViewModel = (ContentListViewModel) this.target;
                FilterResponse filterResponse = (FilterResponse) obj;
                SplitUtils.checkParameterNotNull(contentListViewModel, "this$0");
                CoroutineScope viewModelScope = AppUtils.getViewModelScope(contentListViewModel);
                CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
                // Launches emptyStateSignalCoroutine for the view model on the main dispatcher
                // inside its view-model scope; the branch returns at once without waiting for it.
                BuildersKt.launch(viewModelScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> EmptyStateSignalCoroutineKt.emptyStateSignalCoroutine(contentListViewModel, continuation));
                return;
            case 4:
                CommentLabelHomeActivity commentLabelHomeActivity = (CommentLabelHomeActivity) this.target;
                CommentListResult commentListResult = (CommentListResult) obj;
                Pattern pattern = CommentLabelHomeActivity.PATH_PATTERN;
                Objects.requireNonNull(commentLabelHomeActivity);
                // All three tests must pass; otherwise only the header layout is hidden, at the
                // end of this case.
                if (ApiRequests.isSuccessResponse(commentListResult) && commentListResult.data != null && CollectionUtils2.isNotEmpty(commentListResult.data)) {
                    commentLabelHomeActivity.topicInfo = commentListResult.data.get(0);
                    TopicTag topicTag = commentLabelHomeActivity.topicInfo;
                    if (topicTag != null) {
                        commentLabelHomeActivity.contentLayout.setVisibility(0);
                        commentLabelHomeActivity.titleView5.setText(topicTag.name);
                        commentLabelHomeActivity.nicknameText.setText(topicTag.name);
                        // The subtitle is a string resource formatted with the topic's comment
                        // count as an Integer argument.
                        commentLabelHomeActivity.subtitleView.setText(String.format(commentLabelHomeActivity.getResources().getText(R.string.lg).toString(), Integer.valueOf(topicTag.commentCount)));
                        commentLabelHomeActivity.coverView.setAlpha(0.9f);
                        // With an empty image URL, the cover keeps whatever image it already had.
                        if (!TextUtils.isEmpty(topicTag.imageUrl)) {
                            commentLabelHomeActivity.coverView.setImageURI(topicTag.imageUrl);
                        }
                        List<UserInfo> list = topicTag.users;
                        if (list != null && !list.isEmpty()) {
                            // Up to five avatar headers are filled. Header n is filled only when
                            // the list has at least n entries and entry n is non-null. With three
                            // users and the second null, headers 1 and 3 are shown and header 2
                            // stays as it was.
                            int size = topicTag.users.size();
                            if (topicTag.users.get(0) != null) {
                                commentLabelHomeActivity.userHeader1.setVisibility(0);
                                commentLabelHomeActivity.userHeader1.setHeaderPath(topicTag.users.get(0).imageUrl);
                            }
                            if (size >= 2 && topicTag.users.get(1) != null) {
                                commentLabelHomeActivity.userHeader2.setVisibility(0);
                                commentLabelHomeActivity.userHeader2.setHeaderPath(topicTag.users.get(1).imageUrl);
                            }
                            if (size >= 3 && topicTag.users.get(2) != null) {
                                commentLabelHomeActivity.userHeader3.setVisibility(0);
                                commentLabelHomeActivity.userHeader3.setHeaderPath(topicTag.users.get(2).imageUrl);
                            }
                            if (size >= 4 && topicTag.users.get(3) != null) {
                                commentLabelHomeActivity.userHeader4.setVisibility(0);
                                commentLabelHomeActivity.userHeader4.setHeaderPath(topicTag.users.get(3).imageUrl);
                            }
                            if (size >= 5 && topicTag.users.get(4) != null) {
                                commentLabelHomeActivity.userHeader5.setVisibility(0);
                                commentLabelHomeActivity.userHeader5.setHeaderPath(topicTag.users.get(4).imageUrl);
                            }
                        }
                    }
                    // This part runs even when the first topic was null, and it builds a new
                    // adapter and layout manager on each successful response.
                    BannerAdapter2 bannerAdapter2 = new BannerAdapter2();
                    commentLabelHomeActivity.relatedList.setAdapter(bannerAdapter2);
                    commentLabelHomeActivity.relatedList.setLayoutManager(new LinearLayoutManager(commentLabelHomeActivity));
                    bannerAdapter2.setShowAction(false);
                    bannerAdapter2.setItem(commentListResult.content);
                    bannerAdapter2.notifyDataSetChanged();
                    commentLabelHomeActivity.emptyText.setOnClickListener(new com.luck.picture.lib.camera.view.SharedClickListener(commentLabelHomeActivity, 12));
                    // The creator line is shown only when both the content author and the topic
                    // creator are present; matching ids pick one label text, differing ids the
                    // other.
                    if (!(commentListResult.content.author == null || commentLabelHomeActivity.topicInfo.createBy == null)) {
                        ((TextView) commentLabelHomeActivity.findViewById(R.id.a2v)).setText(commentLabelHomeActivity.topicInfo.createBy.nickname);
                        if (commentListResult.content.author.id == commentLabelHomeActivity.topicInfo.createBy.id) {
                            ((TextView) commentLabelHomeActivity.findViewById(R.id.a2u)).setText(R.string.kr);
                        } else {
                            ((TextView) commentLabelHomeActivity.findViewById(R.id.a2u)).setText(R.string.aht);
                        }
                        commentLabelHomeActivity.findViewById(R.id.a2x).setVisibility(0);
                    }
                    // An invalid label hides the q3 group and shows the arq view; a valid one
                    // leaves both untouched.
                    if (!commentListResult.data.get(0).labelValid) {
                        ((ViewGroup) commentLabelHomeActivity.findViewById(R.id.q3)).setVisibility(8);
                        commentLabelHomeActivity.findViewById(R.id.arq).setVisibility(0);
                        return;
                    }
                    return;
                }
                // Reached on a failed response, a null data list or an empty one.
                commentLabelHomeActivity.headerLayout.setVisibility(8);
                return;
            case 5:
                TopicEditViewModel topicEditViewModel = (TopicEditViewModel) this.target;
                TagListResponse tagListResponse = (TagListResponse) obj;
                int topicLimit = TopicEditViewModel.Companion.getTOPIC_LIMIT();
                SplitUtils.checkParameterNotNull(topicEditViewModel, "this$0");
                if (ApiRequests.isSuccessResponse(tagListResponse) && CollectionUtils2.isNotEmpty(tagListResponse.data)) {
                    // Recommended topics are replaced only on success with a non-empty list;
                    // otherwise the earlier value is kept.
                    topicEditViewModel.recommendedTopics.setValue(tagListResponse.data);
                    return;
                }
                return;
            default:
                kotlin.jvm.functions.Function3 function3 = (kotlin.jvm.functions.Function3) this.target;
                BaseResponse baseResponse = (BaseResponse) obj;
                SplitUtils.checkParameterNotNull(function3, "$tmp0");
                // The response is cast to BaseResponse and handed over with the status code and
                // map unchanged.
                function3.invoke(baseResponse, code, map);
                return;
        }
    }
}
