/*
 * An ApiRequests.ResponseListener whose onResponse handles one of eight kinds of server reply,
 * picked by the type code given at construction, on the stored target. Most branches first check
 * ApiRequests.isSuccessResponse and then copy data into a page, adapter or view model. Failures
 * lead to a toast, a LiveData post, or nothing at all. The comment-list branch rebuilds the
 * presenter's whole adapter chain from the result. The code and map arguments are not read by any
 * branch.
 */
package app.listeners;

import app.splitinstall.SplitUtils;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.ToastUtils;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import api.writing.WorkDetailResult;
import app.buffer.CollectionUtils2;
import app.callbacks3.BaseResponse;
import app.comment3.CommentListResult;
import app.common.CommonUtils;
import app.discover.KeywordTopicItem;
import app.fiction.model.CollectionListResponse;
import app.gift.AuthorInfoResponse;
import app.gift.GiftItem;
import app.model4.TopicTag;
import app.pay2.PayServiceHolder;
import app.adapter.PlaceholderAdapter;
import app.postdetail2.PostCommentsPage;
import app.postdetail2.PostDetailAdapter;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.ResultState;
import comment.list.CommentListAdapter;
import comment.list.TopicFeedPresenter;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import mobi.renvitec.community.post.activity.PostDetailActivity;
import mobi.renvitec.discover.comment.activity.CommentsDetailActivity;
import mobi.renvitec.module.points.models.PointsMallModel;
import mobi.renvitec.youtube.ShortVideoDetailActivity;
import points.viewmodel.PointsViewModel;

public final class ResultCallback implements ApiRequests.ResponseListener {
    public final Object target;
    public final int type;

    public ResultCallback(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onResponse(Object obj, int code, Map map) {
        // Each type needs both a target and a response of the classes cast below; types 2 and
        // default never read the response at all.
        switch (this.type) {
            case 0:
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = (ContributionEpisodeEditActivity) this.target;
                WorkDetailResult workDetailResult = (WorkDetailResult) obj;
                int editFlag = ContributionEpisodeEditActivity.DEFAULT_FLAG;
                Objects.requireNonNull(contributionEpisodeEditActivity);
                if (ApiRequests.isSuccessResponse(workDetailResult)) {
                    WorkDetailResult.WorkDetail workDetail = workDetailResult.data;
                    // The content field's hint is replaced only when the work detail carries a
                    // non-empty editContentPlaceholder; otherwise the current hint stays.
                    if ((workDetail == null || TextUtils.isEmpty(workDetail.editContentPlaceholder)) ? false : true) {
                        ((EditText) contributionEpisodeEditActivity.findViewById(R.id.bhw)).setHint(workDetailResult.data.editContentPlaceholder);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                CollectionListResponse collectionListResponse = (CollectionListResponse) obj;
                int postFlag = PostDetailActivity.DEFAULT_FLAG2;
                SplitUtils.checkParameterNotNull(postDetailActivity, "this$0");
                if (ApiRequests.isSuccessResponse(collectionListResponse)) {
                    PostCommentsPage postCommentsPage = postDetailActivity.commentsAdapter;
                    // A commentsAdapter that was never set ends here with an exception instead of
                    // a later NullPointerException.
                    if (postCommentsPage == null) {
                        SplitUtils.throwUninitialized("commentsAdapter");
                        throw null;
                    }
                    PostDetailAdapter postDetailAdapter = postCommentsPage.bodyAdapter;
                    SplitUtils.checkExpressionValueNotNull(collectionListResponse, "result");
                    Objects.requireNonNull(postDetailAdapter);
                    // The whole collection response is stored as the body adapter's emotion list,
                    // and every row is then redrawn.
                    postDetailAdapter.emotionList = collectionListResponse;
                    postDetailAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                CommentsDetailActivity commentsDetailActivity = (CommentsDetailActivity) this.target;
                int commentsFlag = CommentsDetailActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(commentsDetailActivity, "this$0");
                // The comments are reloaded whatever the response says.
                commentsDetailActivity.loadData();
                return;
            case 3:
                KeywordTopicItem.TopicViewHolder topicViewHolder = (KeywordTopicItem.TopicViewHolder) this.target;
                BaseResponse baseResponse = (BaseResponse) obj;
                int holderFlag = KeywordTopicItem.TopicViewHolder.defaultValue;
                Objects.requireNonNull(topicViewHolder);
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    // The admin flag is flipped, not set, so each successful reply toggles it
                    // once; a repeated success would flip it back.
                    topicViewHolder.topic.isAdmin ^= true;
                    ToastCompat.showShortRes(R.string.bcx);
                    // Only one adapter is refreshed: adapter at position if it exists, otherwise
                    // adapter3 at position2, and with neither the toggle is not redrawn here.
                    RecyclerView.Adapter adapter = topicViewHolder.adapter;
                    if (adapter != null) {
                        adapter.notifyItemChanged(topicViewHolder.position);
                        return;
                    } else {
                        RecyclerView.Adapter adapter2 = topicViewHolder.adapter3;
                        if (adapter2 != null) {
                            adapter2.notifyItemChanged(topicViewHolder.position2);
                            return;
                        }
                        return;
                    }
                }
                // On failure the flag is left unchanged and an error message taken from the
                // response is shown.
                ToastCompat.showShort(CommonUtils.INSTANCE.getErrorMessageFromAppContext(baseResponse));
                return;
            case 4:
                TopicFeedPresenter topicFeedPresenter = (TopicFeedPresenter) this.target;
                CommentListResult commentListResult = (CommentListResult) obj;
                SplitUtils.checkParameterNotNull(topicFeedPresenter, "this$0");
                // A null or failed result leaves the presenter's adapters exactly as they were.
                if (commentListResult != null && ApiRequests.isSuccessResponse(commentListResult)) {
                    // A new header adapter is built on every successful load from adminClickUrl
                    // and the presenter's paging fields, replacing the previous one.
                    topicFeedPresenter.listener = new CommentListAdapter.HeaderAdapter(commentListResult.adminClickUrl, topicFeedPresenter.localMode, topicFeedPresenter.pageIndex, topicFeedPresenter.pageCount, topicFeedPresenter.pageSize);
                    ResultState state;
                    // In local mode the existing footerBinder is kept. Otherwise it becomes a
                    // fresh PlaceholderAdapter(10), so the same footer field serves both cases.
                    if (topicFeedPresenter.localMode) {
                        state = new ResultState.DataState<>(kotlin.Unit.INSTANCE);
                    } else {
                        state = ResultState.EmptyState.INSTANCE;
                    }
                    if (state instanceof ResultState.EmptyState) {
                        topicFeedPresenter.footerBinder = new PlaceholderAdapter(10);
                    } else if (state instanceof ResultState.DataState) {
                        ResultState.DataState dataState = (ResultState.DataState) state;
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    // Every adapter in the chain is removed before it is rebuilt, so repeated
                    // responses never stack duplicate sections.
                    topicFeedPresenter.removeAdapters(0, topicFeedPresenter.entries.size());
                    List<TopicTag> list = commentListResult.data;
                    // With comments the chain is header, comment list, footer. With none but an
                    // admin address it is header, emptied comment list, a new spacer, footer. With
                    // neither, the chain stays empty.
                    if (list != null && CollectionUtils2.isNotEmpty(list)) {
                        topicFeedPresenter.addAdapter(topicFeedPresenter.listener);
                        CommentListAdapter commentListAdapter = topicFeedPresenter.dataSource;
                        if (commentListAdapter != null) {
                            List<TopicTag> list2 = commentListResult.data;
                            // Fetched comments replace those already shown.
                            commentListAdapter.comments = list2;
                            commentListAdapter.notifyDataSetChanged();
                        }
                        topicFeedPresenter.addAdapter(topicFeedPresenter.dataSource);
                        topicFeedPresenter.addAdapter(topicFeedPresenter.footerBinder);
                    } else if (!TextUtils.isEmpty(commentListResult.adminClickUrl)) {
                        topicFeedPresenter.addAdapter(topicFeedPresenter.listener);
                        // The spacer is created only on this path; in the comments path an older
                        // spacer, if any, stays in the field without being added.
                        topicFeedPresenter.callback = new CommentListAdapter.SpacerAdapter(topicFeedPresenter.localMode, topicFeedPresenter.pageIndex, topicFeedPresenter.pageCount, topicFeedPresenter.pageSize);
                        CommentListAdapter commentListAdapter2 = topicFeedPresenter.dataSource;
                        if (commentListAdapter2 != null) {
                            ArrayList<TopicTag> arrayList = new ArrayList<>();
                            commentListAdapter2.comments = arrayList;
                            commentListAdapter2.notifyDataSetChanged();
                        }
                        topicFeedPresenter.addAdapter(topicFeedPresenter.dataSource);
                        topicFeedPresenter.addAdapter(topicFeedPresenter.callback);
                        topicFeedPresenter.addAdapter(topicFeedPresenter.footerBinder);
                    }
                    // Once loaded is true, each of the three adapters that exists gets the white
                    // background, including a spacer left over from an earlier response.
                    if (topicFeedPresenter.loaded) {
                        CommentListAdapter commentListAdapter3 = topicFeedPresenter.dataSource;
                        if (commentListAdapter3 != null) {
                            commentListAdapter3.whiteBackground = true;
                        }
                        CommentListAdapter.HeaderAdapter headerAdapter = topicFeedPresenter.listener;
                        if (headerAdapter != null) {
                            headerAdapter.whiteBackground = true;
                        }
                        CommentListAdapter.SpacerAdapter spacerAdapter = topicFeedPresenter.callback;
                        if (spacerAdapter != null) {
                            spacerAdapter.whiteBackground = true;
                        }
                    }
                    return;
                }
                return;
            case 5:
                GiftItem giftItem = (GiftItem) this.target;
                AuthorInfoResponse authorInfoResponse = (AuthorInfoResponse) obj;
                if (authorInfoResponse != null) {
                    String message = authorInfoResponse.message;
                    // A toast appears only for a failed reply that carries a non-empty message; a
                    // success, a null response, or a failure with an empty message does nothing.
                    if (message != null && !message.isEmpty() && !ApiRequests.isSuccessResponse(authorInfoResponse)) {
                        ToastUtils.s(AppHelper.getContext(), authorInfoResponse.message);
                        // After the toast, the pay service is initialised again only for gifts
                        // that are neither batch nor special.
                        if (!giftItem.isBatchType() && !giftItem.isSpecialType()) {
                            PayServiceHolder.INSTANCE.init(AppHelper.getAppContext());
                            return;
                        }
                        return;
                    }
                }
                return;
            case 6:
                PointsViewModel pointsViewModel = (PointsViewModel) this.target;
                PointsMallModel pointsMallModel = (PointsMallModel) obj;
                SplitUtils.checkParameterNotNull(pointsViewModel, "this$0");
                // Success posts the model's data to historyData, or null when the model is null.
                // Any other reply posts the whole model to boxData, so observers of boxData also
                // see failures.
                if (ApiRequests.isSuccessResponse(pointsMallModel)) {
                    pointsViewModel.getHistoryData().setValue(pointsMallModel != null ? pointsMallModel.getData() : null);
                    return;
                } else {
                    pointsViewModel.getBoxData().setValue(pointsMallModel);
                    return;
                }
            default:
                // Type 7 and any other unlisted code land here.
                ShortVideoDetailActivity shortVideoDetailActivity = (ShortVideoDetailActivity) this.target;
                int videoFlag = ShortVideoDetailActivity.defaultValue;
                SplitUtils.checkParameterNotNull(shortVideoDetailActivity, "this$0");
                // Every response, successful or not, has the page load its content, comments included, again.
                shortVideoDetailActivity.getViewModel().getRefreshLiveData().setValue(Boolean.TRUE);
                return;
        }
    }
}
