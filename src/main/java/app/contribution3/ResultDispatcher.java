/*
 * Handles three responses, chosen by kind: unread notices for the contribution view model, the
 * follow-up to posting a comment on an episode, and clearing topic members. In the notice branch,
 * the first notice of type 1 has the detail of its first conversation loaded by a registered URL
 * interceptor. That result, or an error Single, goes to DescriptionUpdateCallback together with
 * the original list. Earlier exits in that branch call updateUnreadNotice directly, with null or
 * with the unchanged list.
 */
package app.contribution3;

import android.app.Application;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity;

import org.json.JSONObject;

import app.feed.model.CommentSupportResponse;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.functions.Functions;
import io.reactivex.internal.operators.single.SingleError;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import app.nav.HandlerRegistry;
import app.nav.UrlInterceptor;
import app.topic4.TopicDetailViewModel;
import app.util2.AbilityConfig;
import app.util2.ApiRequests;
import api.writing.NoticeList;

public final class ResultDispatcher implements ApiRequests.ResponseListener {
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        int i2 = this.kind;
        Object obj2 = this.target;
        switch (i2) {
            case 0:
                ContributionViewModel contributionViewModel = (ContributionViewModel) obj2;
                NoticeList noticeList = (NoticeList) obj;
                Intrinsics.checkNotNullParameter(contributionViewModel, "this$0");
                // A failed response, or one without a notice list, clears the unread notice with
                // null.
                if (!ApiRequests.isSuccessResponse(noticeList)) {
                    contributionViewModel.updateUnreadNotice(null);
                    return;
                }
                List<NoticeList.NoticeItem> list = noticeList != null ? noticeList.noticeItems : null;
                if (list == null) {
                    contributionViewModel.updateUnreadNotice(null);
                    return;
                }
                NoticeList.NoticeItem noticeItem = null;
                // Only the first item of type 1 is used; when none exists, the whole list is
                // handed on as it is.
                for (NoticeList.NoticeItem item : list) {
                    if (item.type == 1) {
                        noticeItem = item;
                        break;
                    }
                }
                if (noticeItem == null) {
                    contributionViewModel.updateUnreadNotice(list);
                    return;
                }
                String[] strArr = noticeItem.conversationIds;
                Single single;
                // A type 1 notice with no conversation ids gets an error Single, so the callback
                // is still subscribed and receives an error instead of a value.
                if (strArr != null && strArr.length != 0) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // Only the first conversation id is sent, as the id field of the request
                        // parameters; if the put fails, the trace is printed and the request goes
                        // out without it.
                        jSONObject.put("id", strArr[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HandlerRegistry handlerRegistry = HandlerRegistry.getInstance();
                    Application application = contributionViewModel.getApplication();
                    String url = application.getString(R.string.url_conversation_detail);
                    Objects.requireNonNull(handlerRegistry);
                    Single<Object> request;
                    // An empty url, or no registered interceptor that accepts it, gives an error
                    // Single instead of a request, with a message naming which case occurred.
                    if (!TextUtils.isEmpty(url)) {
                        // the first registered parser that accepts the url builds the request
                        UrlInterceptor parser = null;
                        Iterator<UrlInterceptor> iterator = handlerRegistry.handlers.iterator();
                        while (iterator.hasNext()) {
                            UrlInterceptor candidate = iterator.next();
                            if (candidate.canHandle(application, url)) {
                                parser = candidate;
                                break;
                            }
                        }
                        if (parser != null) {
                            request = parser.load(application, url, jSONObject);
                        } else {
                            request = Single.error(new Throwable("no parser available"));
                        }
                    } else {
                        request = Single.error(new Throwable("url empty"));
                    }
                    // The request is subscribed on the io scheduler and observed on the Android
                    // main thread. The result, the conversation's newest message as
                    // ChatPushHandler.messageToJson gives it, is mapped to a notice whose
                    // description is that message's text before the callback sees it.
                    single = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(value -> {
                        // The mapped notice is a new object that carries only a description, read
                        // from the result's title field.
                        NoticeList.NoticeItem loaded = new NoticeList.NoticeItem();
                        loaded.description = ((JSONObject) value).optString("title");
                        return loaded;
                    });
                } else {
                    single = Single.error(new Exception("no exception"));
                }
                single.subscribe(new DescriptionUpdateCallback(contributionViewModel, noticeItem, list));
                return;
            case 1:
                CommentsOfEpisodeActivity commentsOfEpisodeActivity = (CommentsOfEpisodeActivity) obj2;
                CommentSupportResponse commentSupportResponse = (CommentSupportResponse) obj;
                int i3 = CommentsOfEpisodeActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(commentsOfEpisodeActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(commentSupportResponse, "result");
                // Without the community_publish_show_first ability, or when the send path does not
                // contain create, the list is simply reloaded.
                if (!AbilityConfig.checkAbilityDefault("community_publish_show_first")) {
                    commentsOfEpisodeActivity.loadComments();
                    return;
                }
                String str = commentsOfEpisodeActivity.apiPath;
                Intrinsics.checkNotNullExpressionValue(str, "sendCommentApi");
                if (!kotlin.text.StringsKt.contains(str, "create", false)) {
                    commentsOfEpisodeActivity.loadComments();
                    return;
                }
                CommentSupportResponse.CommentSupportData commentSupportData = commentSupportResponse.data;
                boolean z = false;
                // z is true only when data exists with commentId 0, and then the list just
                // reloads. Otherwise, including when data is null, it reloads and also scrolls.
                if (commentSupportData != null && commentSupportData.commentId == 0) {
                    z = true;
                }
                if (!z) {
                    commentsOfEpisodeActivity.loadComments();
                    RecyclerView recyclerView = (RecyclerView) commentsOfEpisodeActivity.findViewById(R.id.b6e);
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "findViewById(R.id.listView)");
                    // The list goes back to its top, where the new comment shows.
                    recyclerView.post(() -> recyclerView.scrollToPosition(0));
                    return;
                }
                commentsOfEpisodeActivity.loadComments();
                return;
            default:
                TopicDetailViewModel topicDetailViewModel = (TopicDetailViewModel) obj2;
                // The response is not read; topic members are always cleared to null.
                topicDetailViewModel.topicMembersLiveData.setValue(null);
                return;
        }
    }
}
