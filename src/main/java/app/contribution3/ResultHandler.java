/*
 * Handles request responses by kind for eight receivers, kinds 0 to 6 and a default, casting the
 * owner to the type each branch expects. Some branches publish data only on success. Others act on
 * any response: clearing a ranking load, hiding a view, or forwarding to a callback or to
 * ApiLiveData's own listener. Kind 0 also merges returned books into a view model's selection,
 * skipping ones already present, and kind 4 keeps a home-page loader's state in step with its
 * stored response.
 */
package app.contribution3;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.writing.ActivityBookList;
import app.callbacks3.BaseResponse;
import app.callbacks3.UserInfoResponse;
import kotlin.collections.CollectionsKt;
import app.common.CommonUtils;
import app.contribution.SelectWorkData;
import app.dialog4.ApiLiveData;
import app.feed.model.ImageListResponse;
import kotlin.jvm.functions.Function1;
import app.listener2.UnlockViewModel;
import app.model2.SignInResponse;
import app.ranking3.RankingFilterResponse;
import app.social2.UnlockConfigResponse;
import app.splitinstall.SplitUtils;
import app.topic4.TopicPagingViewModel;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.ConditionalSelector;
import app.util2.RecommendLanguageManager;
import home.suggestion.HomepageStore;
import mobi.renvitec.module.audiorecord.MyAudioRecordActivity;
import ranking.api.RankingViewModel;

public final class ResultHandler implements ApiRequests.ResponseListener {
    public final int kind;
    public final Object owner;

    public ResultHandler(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onResponse(Object response, int statusCode, Map map) {
        switch (this.kind) {
            case 0: {
                MyContentsViewModel viewModel = (MyContentsViewModel) this.owner;
                ActivityBookList result = (ActivityBookList) response;
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                if (ApiRequests.isSuccessResponse(result)) {
                    // Only a successful response with at least one book changes any state.
                    List<ActivityBookList.BookItem> data = result.data;
                    if (data != null && data.size() > 0) {
                        viewModel.contentItemsLiveData.postValue(result.data);
                        List<Integer> existingIds = viewModel.getContentIds();
                        Iterable items = result.data;
                        SplitUtils.requireNonNullNamed(items, "result.data");
                        int capacity = CollectionsKt.collectionSizeOrDefault(items, 10);
                        ArrayList<SelectWorkData> works = new ArrayList<>(capacity);
                        // Each book is wrapped as a SelectWorkData with flag true before
                        // filtering.
                        for (ActivityBookList.BookItem item : (Iterable<ActivityBookList.BookItem>) items) {
                            SplitUtils.requireNonNullNamed(item, "it");
                            works.add(
                                    new SelectWorkData(item, true)
                            );
                        }
                        ArrayList<SelectWorkData> newWorks = new ArrayList<>();
                        for (SelectWorkData work : works) {
                            Integer contentId = work.getContributionWork().contentIdOnline;
                            // Works whose online content id is already among the existing ids are
                            // dropped. For example, existing ids [5] with incoming books 5 and 8
                            // keep only 8.
                            if (existingIds.contains(contentId)) continue;
                            newWorks.add(work);
                        }
                        // The selection is replaced, not appended to.
                        viewModel.getSelectedContents().clear();
                        viewModel.getSelectedContents().addAll(newWorks);
                        ArrayList<SelectWorkData> contents = new ArrayList<>();
                        viewModel.setContents(contents);
                        contents.addAll(viewModel.getSelectedContents());
                    }
                }
                return;
            }
            case 1: {
                Function1 callback = (Function1) this.owner;
                UserInfoResponse result = (UserInfoResponse) response;
                RecommendLanguageManager manager = RecommendLanguageManager.INSTANCE;
                SplitUtils.checkParameterNotNull(callback, "$callback");
                // Passes the response to the callback as is, including null or failed responses.
                callback.invoke(result);
                return;
            }
            case 2: {
                TopicPagingViewModel viewModel = (TopicPagingViewModel) this.owner;
                ImageListResponse result = (ImageListResponse) response;
                // There is no success or null check; whatever arrives is published.
                viewModel.postsLiveData.setValue(result);
                return;
            }
            case 3: {
                RankingViewModel viewModel = (RankingViewModel) this.owner;
                RankingFilterResponse result = (RankingFilterResponse) response;
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                // The response is not read, so every reply ends loading and reports no data.
                viewModel.loading.setValue(false);
                viewModel.noData.setValue(true);
                return;
            }
            case 4: {
                HomepageStore.ApiLoader loader = (HomepageStore.ApiLoader) this.owner;
                BaseResponse result = (BaseResponse) response;
                SplitUtils.checkParameterNotNull(loader, "this$0");
                // A null response republishes the current value so observers fire again. The state
                // then follows that earlier value, so a previously stored success still yields
                // ResultOK.
                if (result == null) {
                    loader.getLiveData().setValue(loader.getLiveData().getValue());
                    loader.setState(ConditionalSelector.INSTANCE.select(ApiRequests.isSuccessResponse((BaseResponse) loader.getLiveData().getValue()), HomepageStore.ApiLoader.LoadState.ResultOK, HomepageStore.ApiLoader.LoadState.ResultError));
                    return;
                }
                loader.getLiveData().setValue(result);
                // Otherwise the new response replaces the stored one, and the state follows its
                // success.
                loader.setState(ConditionalSelector.INSTANCE.select(ApiRequests.isSuccessResponse(result), HomepageStore.ApiLoader.LoadState.ResultOK, HomepageStore.ApiLoader.LoadState.ResultError));
                return;
            }
            case 5: {
                MyAudioRecordActivity activity = (MyAudioRecordActivity) this.owner;
                SignInResponse result = (SignInResponse) response;
                // 8 is Android's View.GONE, so the sign-in view is hidden for any response.
                activity.signInView.setVisibility(8);
                return;
            }
            case 6: {
                UnlockViewModel viewModel = (UnlockViewModel) this.owner;
                UnlockConfigResponse result = (UnlockConfigResponse) response;
                UnlockViewModel.Companion companion = UnlockViewModel.Companion;
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                // The response's error message is used when present, and the ate string otherwise.
                // The toast is set for every response this branch receives.
                String errorMessage = CommonUtils.INSTANCE.getErrorMessage(result);
                String message = errorMessage;
                if (errorMessage == null) {
                    message = AppHelper.getString3(R.string.ate);
                }
                viewModel.getToastMessage().setValue(message);
                return;
            }
            default: {
                ApiLiveData liveData = (ApiLiveData) this.owner;
                BaseResponse result = (BaseResponse) response;
                int initialValue = ApiLiveData.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(liveData, "this$0");
                // Forwards the response, status and header map to the ApiLiveData's own callback
                // unchanged.
                liveData.callback.onResponse(result, statusCode, map);
                return;
            }
        }
    }
}
