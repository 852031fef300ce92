/*
 * Dispatches an ApiRequests response to one of five handlers, chosen by the type given at
 * construction, with target cast to the class each one needs. Type 0 applies a quick word config
 * to an EditViewModel. Type 1 saves novel content info to a file and starts the content download.
 * Types 2 and 3 toggle a topic's follow flag, on the topic screen and in a topic list row. Any
 * other type passes a followed-user list to a FollowingAdapter.
 */
package app.contribution3;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import api.writing.QuickWordConfig;
import app.callbacks3.BaseResponse;
import app.comic.model.ContentDetail;
import app.common.CommonUtils;
import app.content.parse.ContentStrategies;
import app.discover.KeywordTopicItem;
import app.feed.model.ForumPageResponse;
import app.feed.model.ForumInfoResponse;
import usercenter.FollowUserResponse;
import app.profile.FollowingAdapter;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.StringUtils2;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import download5.NovelDownloadTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;

public final class ResultDispatcher2 implements ApiRequests.ResponseListener {
    public final int type;
    /**
     * The class depends on type: EditViewModel, NovelFetchTask, TopicHomeActivity,
     * TopicViewHolder, and FollowingAdapter otherwise.
     */
    public final Object target;

    public ResultDispatcher2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object result, int code, Map map) {
        switch (this.type) {
            case 0:
                EditViewModel contributeViewModel = (EditViewModel) this.target;
                QuickWordConfig quickWordConfig = (QuickWordConfig) result;
                // Loading ends before the outcome is checked, so it stops on success and failure
                // alike.
                contributeViewModel.quickWordsLoading.setValue(Boolean.FALSE);
                if (ApiRequests.isSuccessResponse(quickWordConfig)) {
                    contributeViewModel.quickWordResponse.setValue(quickWordConfig);
                    contributeViewModel.applyQuickWords(quickWordConfig);
                    contributeViewModel.isUpdating.setValue(Boolean.FALSE);
                    return;
                }
                // A failed response leaves isUpdating true. Only a successful one sets it to
                // false, and only after the config has been stored and applied.
                contributeViewModel.isUpdating.setValue(Boolean.TRUE);
                return;
            case 1:
                NovelDownloadTask.NovelFetchTask novelFetchTask = (NovelDownloadTask.NovelFetchTask) this.target;
                ContentDetail contentDetail = (ContentDetail) result;
                Objects.requireNonNull(novelFetchTask);
                // A null detail, or one whose strategy yields an empty source, logs the query
                // failure event and fails the download task.
                if (contentDetail == null) {
                    novelFetchTask.downloadTask.logEvent("download_query_info_failed", CommonUtils.INSTANCE.getErrorMessage(contentDetail));
                    novelFetchTask.downloadTask.fail();
                    return;
                }
                // The content type picks the strategy that extracts the download source from the
                // detail; that source is passed to downloadContent below.
                String resolve = ContentStrategies.forType(contentDetail.contentType).getSource(contentDetail);
                if (!StringUtils2.isNotEmpty(resolve)) {
                    novelFetchTask.downloadTask.logEvent("download_query_info_failed", CommonUtils.INSTANCE.getErrorMessage(contentDetail));
                    novelFetchTask.downloadTask.fail();
                    return;
                } else {
                    // infoSource is set before the file is written, so the download still starts
                    // with this detail even if saving to infoPath fails.
                    novelFetchTask.downloadTask.infoSource = contentDetail;
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(novelFetchTask.downloadTask.infoPath);
                        // The detail is written as JSON bytes in the platform default charset. An
                        // IOException is logged as a save error and does not stop the download.
                        fileOutputStream.write(JSON.toJSONString(contentDetail).getBytes());
                    } catch (IOException e) {
                        novelFetchTask.downloadTask.logEvent("download_save_info_error", e.getLocalizedMessage());
                        e.printStackTrace();
                    } finally {
                        // close failures are ignored
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    // This reads back the detail just assigned to the task; its fileSize is passed
                    // along with the source.
                    ContentDetail savedDetail = novelFetchTask.downloadTask.infoSource;
                    novelFetchTask.downloadContent(savedDetail, resolve, savedDetail.fileSize);
                    return;
                }
            case 2:
                TopicHomeActivity topicHomeActivity = (TopicHomeActivity) this.target;
                BaseResponse baseResponse = (BaseResponse) result;
                Pattern pattern = TopicHomeActivity.topicIdPattern;
                Objects.requireNonNull(topicHomeActivity);
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    ForumInfoResponse.ForumDetail topicDetail = topicHomeActivity.topicInfo;
                    // The flag is toggled locally rather than read from the response. The toast
                    // shows only when the new state is following, and fetchTopicInfo then reloads
                    // the topic.
                    boolean following = !topicDetail.isFollowing;
                    topicDetail.isFollowing = following;
                    if (following) {
                        Toast.makeText(topicHomeActivity, topicHomeActivity.getString(R.string.b3_), 0).show();
                    }
                    topicHomeActivity.fetchTopicInfo();
                    return;
                }
                // On failure a toast appears only when an error message is available; an empty
                // message means no feedback.
                String errorMessage = CommonUtils.INSTANCE.getErrorMessage(baseResponse);
                if (TextUtils.isEmpty(errorMessage)) {
                    return;
                }
                Toast.makeText(topicHomeActivity, errorMessage, 0).show();
                return;
            case 3:
                KeywordTopicItem.TopicViewHolder topicViewHolder = (KeywordTopicItem.TopicViewHolder) this.target;
                BaseResponse followResult = (BaseResponse) result;
                int defaultValue = KeywordTopicItem.TopicViewHolder.defaultValue;
                Objects.requireNonNull(topicViewHolder);
                if (!ApiRequests.isSuccessResponse(followResult)) {
                    // A failure shows the error message from the app context and leaves the follow
                    // flag unchanged.
                    ToastCompat.showShort(CommonUtils.INSTANCE.getErrorMessageFromAppContext(followResult));
                    return;
                }
                ForumPageResponse.ForumItem keywordTopic = topicViewHolder.topic;
                // The follow flag is flipped locally, as on the topic screen. The row is refreshed
                // through adapter at index, else through adapter3 at position2, else not at
                // all.
                boolean followingNow = !keywordTopic.isFollowing;
                keywordTopic.isFollowing = followingNow;
                if (followingNow) {
                    ToastCompat.showShortRes(R.string.b3_);
                }
                RecyclerView.Adapter adapter = topicViewHolder.adapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(topicViewHolder.index);
                    return;
                }
                RecyclerView.Adapter fallbackAdapter = topicViewHolder.adapter3;
                if (fallbackAdapter != null) {
                    fallbackAdapter.notifyItemChanged(topicViewHolder.position2);
                    return;
                }
                return;
            default:
                FollowingAdapter followingAdapter = (FollowingAdapter) this.target;
                FollowUserResponse listResponse = (FollowUserResponse) result;
                Objects.requireNonNull(followingAdapter);
                // Failed responses are ignored; a successful one goes to handleResult with false
                // as its second argument.
                if (!ApiRequests.isSuccessResponse(listResponse)) {
                    return;
                }
                followingAdapter.handleResult(listResponse, false);
                return;
        }
    }
}
