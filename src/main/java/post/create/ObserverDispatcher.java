/*
 * Routes one API response to one of seven consumers chosen by the kind fixed at construction,
 * casting the stored target and the response to the types that branch expects. Each branch either
 * pushes results into LiveData on a view model or updates fields and views on an activity. The
 * purchase branch also splits items by type and may launch a coroutine, and the comment branch
 * registers a callback on the section's data provider. Kind and target are final, so one instance
 * always serves the same consumer.
 */
package post.create;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import android.view.View;

import app.reader.ContentViewModel;

import app.buffer.CollectionUtils2;

import app.animation.ProductListDebugMessage;
import app.animation.VideoVipHandleProductsContinuationKt;
import app.animation.AnimationPurchaseViewModel;

import app.util2.ApiRequests;

import app.paging2.RemotePagingAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import recharge.PurchaseResponse;

import mobi.renvitec.module.audiorecord.MyAudioRecordActivity;
import mobi.renvitec.module.videoplayer.VideoPlayerActivity;
import mobi.renvitec.segment.comment.CommentsOfSegmentActivity;

import app.feed.model.CommentSupportResponse;
import app.feed.model.SuggestionListResponse;

import app.fiction.model.EpisodeListResponse;

import app.models.ListResponse;
import app.model2.BannerResponse;
import app.social2.FansTopResponse;
import comment.score.ResultViewModel;
import app.core.AppUtils;
import comment.list.CommentSection;

/**
 * dispatcher of observers
 */
public final class ObserverDispatcher implements ApiRequests.ResponseListener {
    /**
     * 0 draftsObserver
     * 1 scoreResultObserver
     * 2 bannerResultListener
     * 3 fansTopResultListener
     * 4 loadEpisodesObserver
     * 5 purchasePointsObserver
     * other segmentCommentListResultListener
     */
    public final int kind;
    /**
     * associated observer object
     */
    public final Object target;

    /**
     * The target must have the type that the branch for the given kind casts to, or onResponse
     * throws ClassCastException. Any kind outside 0 to 5 takes the comment branch.
     */
    public ObserverDispatcher(Object target, int dispatcher) {
        this.kind = dispatcher;
        this.target = target;
    }

    @Override
    public final void onResponse(Object response, int tag, Map map) {
        switch (kind) {
            case 0: {//draftsObserver
                // Publishes the list response as it arrives, with no success or null check, so
                // observers may receive null.
                PostCreateVM vm = (PostCreateVM) target;
                ListResponse listResponse = (ListResponse) response;
                vm.getPosts().setValue(listResponse);
                return;
            }
            case 1: {//scoreResultObserver
                ResultViewModel vm = (ResultViewModel) target;
                SuggestionListResponse suggestionResponse = (SuggestionListResponse) response;
                // Observers get the first suggestion only when the call succeeded and data is
                // non-empty; a failure and an empty list both publish null.
                if (ApiRequests.isSuccessResponse(suggestionResponse)) {
                    if (CollectionUtils2.isNotEmpty(suggestionResponse.data))
                        vm.results.setValue(suggestionResponse.data.get(0));
                    else vm.results.setValue(null);
                } else {
                    vm.results.setValue(null);
                }
                return;
            }

            case 2: {//bannerResultListener
                MyAudioRecordActivity myAudioRecordActivity = (MyAudioRecordActivity) target;
                BannerResponse bannerResponse = (BannerResponse) response;
                // The banner is stopped and hidden whatever the response holds.
                myAudioRecordActivity.banner.isAutoLoop(false);
                myAudioRecordActivity.banner.stop();
                myAudioRecordActivity.banner.setVisibility(View.GONE);
                return;
            }
            case 3: {//fansTopResultListener
                ContentViewModel vm = (ContentViewModel) target;
                FansTopResponse fansTopResponse = (FansTopResponse) response;
                vm.stateLiveData.setValue(fansTopResponse);
                vm.setLoading(false);
                return;
            }

            case 4: {//loadEpisodesObserver
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                EpisodeListResponse listResponse = (EpisodeListResponse) response;

                // A null or empty episode list changes nothing. Otherwise the list goes to the
                // control view and the activity, and the list is stored before updateEpisodeInfo
                // runs.
                if (listResponse != null && CollectionUtils2.isNotEmpty(listResponse.data)) {
                    activity.episodeControlView.setContentEpisodesResultModel(listResponse);

                    activity.episodeList = listResponse;
                    activity.updateEpisodeInfo();

                    // While episodeId is still 0, the first listed episode is loaded; a non-zero
                    // id keeps the current choice.
                    if (activity.episodeId == 0) {
                        activity.loadEpisode(listResponse.data.get(0).id);
                    }
                }
                return;
            }


            case 5: {//purchasePointsObserver
                AnimationPurchaseViewModel vm = (AnimationPurchaseViewModel) target;
                PurchaseResponse purchaseResponse =  ((PurchaseResponse) response);
                ArrayList<PurchaseResponse.PurchaseInfo.PurchaseItem> data3;
                PurchaseResponse.PurchaseInfo data2;
                // Walks response, data and items one level at a time, so a missing level at any
                // point leaves data3 null.
                if (purchaseResponse == null) {
                    data3 = null;
                } else {
                    data2 = purchaseResponse.data;
                    if (data2 == null) {
                        data3 = null;
                    } else {
                        data3 = data2.items;
                    }
                }
                // Missing items, an empty list and a failed response all end here. The error code
                // is 0 for a null response and otherwise the response's own code, and loading is
                // switched off.
                if (data3 == null || data3.isEmpty()
                        || !ApiRequests.isSuccessResponse(purchaseResponse)) {
                    Integer num2;
                    if (purchaseResponse == null) {
                        num2 = 0;
                    } else {
                        num2 = purchaseResponse.errorCode;
                    }
                    vm.getErrorCode().setValue(num2);
                    vm.getLoading().setValue(false);
                    return;
                }
                final ArrayList subscriptionItems = new ArrayList();
                // Items are sorted by their type string: subscription goes into one list, points
                // into another, and any other type into neither. For example, types subscription,
                // points, points and bonus give 1 and 2 items.
                for (Object obj : data3) {
                    if (Objects.equals(((PurchaseResponse.PurchaseInfo.PurchaseItem) obj).type, "subscription")) {
                        subscriptionItems.add(obj);
                    }
                }
                final ArrayList pointsItems = new ArrayList();
                for (Object obj2 : data3) {
                    if (Objects.equals(((PurchaseResponse.PurchaseInfo.PurchaseItem) obj2).type, "points")) {
                        pointsItems.add(obj2);
                    }


                }
                new ProductListDebugMessage(subscriptionItems, pointsItems);
                // Points items are published before the subscription check, so they reach
                // observers on both paths.
                vm.getPurchaseHistory().setValue(pointsItems);
                // With no subscriptions, loading ends here. Otherwise handleProductResult runs
                // with both lists in a coroutine started on the view model's scope, and this
                // branch leaves loading unchanged.
                if (subscriptionItems.isEmpty()) {
                    vm.getLoading().setValue(false);
                } else
                    BuildersKt.launch(AppUtils.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> VideoVipHandleProductsContinuationKt.handleProductResult(vm, subscriptionItems, pointsItems, continuation));
                return;
            }
            default: {//segmentCommentListResultListener

                CommentsOfSegmentActivity activity = (CommentsOfSegmentActivity) target;
                CommentSupportResponse commentSupportResponse = (CommentSupportResponse) response;

                CommentSection section;
                // The segment id is taken from the response only for commentType 1 with a non-null
                // response and non-null data.
                if (activity.commentType == 1 && commentSupportResponse != null) {

                    CommentSupportResponse.CommentSupportData data = commentSupportResponse.data;

                    if (data != null) {
                        Number number = data.segment_id;
                        // a zero segment id means there is none
                        if (number.longValue() == 0) {
                            number = null;
                        }

                        // A non-zero id is stored on the activity as a decimal string. It is also
                        // set as the segment_id paging parameter when the section and its adapter
                        // exist, so 42 becomes "42" in both places.
                        if (number != null) {
                            long longValue = number.longValue();
                            activity.segmentId = String.valueOf(longValue);
                            CommentSection listReminder = activity.adapter;
                            if (listReminder != null) {
                                RemotePagingAdapter adapter = listReminder.listAdapter;
                                if (adapter != null) {
                                    adapter.putParam("segment_id", String.valueOf(longValue));
                                }
                            }

                        }
                    }
                }
                // Runs for every comment type whenever the section exists, even when no segment id
                // was taken.
                section = activity.adapter;
                if (section != null) {
                    // Once loaded, the count row shows the new total and the indicator stops, as the
                    // page's own refresh does.
                    section.getDataProvider().subscribe(() -> {
                        section.updateCommentCount();
                        activity.stopRefreshing();
                    });
                }
            }
        }
    }

}
