/*
 * Routes one API success callback to one of several unrelated receivers, picked by `classId` and
 * cast from `target`. Each case casts the response to the type its receiver expects, so `classId`
 * and `target` must be paired correctly by the creator or the cast fails. Case 0 publishes reward
 * data, case 1 fills a ranking screen and picks the filter that matches its page source, case 2
 * drives a cached loader's state machine, case 3 fills a sign-in panel, and case 4 ends an ad flow
 * with a toast. Any other `classId` forwards to an `ApiLiveData` callback.
 */
package app.contentdetail.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.callbacks3.BaseResponse;
import app.dialog4.ApiLiveData;
import app.gift.SupportResponse;
import app.model2.SignInResponse;
import app.net.request.RequestBuilder;
import app.paging2.BaseListAdapter3;
import app.ranking3.RankEntry;
import app.ranking3.RankingFilterResponse;
import app.ranking3.RankingFilterResponse.FilterGroup;
import app.ranking3.RankingFilterResponse.FilterGroup.FilterSubItem;
import app.ranking3.RankingFilterResponse.FilterGroup.FilterSubItem.FilterDetail;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.PrefsUtil;

import com.toon.novel.ease.R;

import home.suggestion.HomepageStore.ApiLoader;
import home.suggestion.LoadAgainLog;
import home.suggestion.HomepageStore.ApiLoader.LoadState;
import home.suggestion.LoadSuccessLog;
import home.suggestion.ReNotifySkipLog;

import java.util.Objects;

import mobi.renvitec.module.audiorecord.MyAudioRecordActivity;

import ranking.api.RankingViewModel;

/**
 * Both fields are fixed at construction, so one instance always dispatches to the same receiver.
 */
public final class ResultDispatcher2 implements RequestBuilder.ItemListener {
    public final int classId;
    public final Object target;

    public ResultDispatcher2(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(final BaseResponse baseResponse) {
        switch (this.classId) {
            case 0:
                final ContentDetailViewModel viewModel = (ContentDetailViewModel) this.target;
                final SupportResponse supportResponse = (SupportResponse) baseResponse;
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                SplitUtils.checkParameterNotNull(supportResponse, "data");
                // Failed responses are dropped silently; `rewardLive` changes only on success.
                if (ApiRequests.isSuccessResponse(supportResponse)) {
                    viewModel.rewardLive.setValue(supportResponse);
                    return;
                }
                return;
            case 1:
                final RankingViewModel rankingViewModel = (RankingViewModel) this.target;
                final RankingFilterResponse filterResponse = (RankingFilterResponse) baseResponse;
                SplitUtils.checkParameterNotNull(rankingViewModel, "this$0");
                SplitUtils.checkParameterNotNull(filterResponse, "it");
                // Loading is cleared before the search, so the spinner stops even if no filter
                // matches.
                rankingViewModel.loading.setValue(Boolean.FALSE);
                final String pageSource = rankingViewModel.pageSource;
                RankEntry selected = null;
                // With an empty or null page source the search is skipped and `selected` stays
                // null.
                if (pageSource != null && pageSource.length() != 0) {
                    // Find the filter path whose ranking topic key matches the page source
                    Iterable<?> topItems = filterResponse.topFilterItems;
                    if (topItems != null) {
                        int topIndex = 0;
                        search:
                        for (Object topObject : topItems) {
                            int nextTopIndex = topIndex + 1;
                            // An index turns negative only after int overflow past 2^31-1 items;
                            // this throws rather than reporting a wrong position.
                            if (topIndex < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            FilterGroup subItem = (FilterGroup) topObject;
                            if (subItem != null) {
                                Iterable<?> secondItems = subItem.secondFilterItems;
                                if (secondItems != null) {
                                    int secondIndex = 0;
                                    for (Object secondObject : secondItems) {
                                        int nextSecondIndex = secondIndex + 1;
                                        if (secondIndex < 0) {
                                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        FilterSubItem doubleItem = (FilterSubItem) secondObject;
                                        if (doubleItem != null) {
                                            Iterable<?> thirdItems = doubleItem.thirdFilterItems;
                                            if (thirdItems != null) {
                                                int thirdIndex = 0;
                                                for (Object thirdObject : thirdItems) {
                                                    int nextThirdIndex = thirdIndex + 1;
                                                    if (thirdIndex < 0) {
                                                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                                                        throw null;
                                                    }
                                                    FilterDetail item = (FilterDetail) thirdObject;
                                                    // Null entries are skipped but still advance their
                                                    // index, so the recorded indices are positions in
                                                    // the raw lists. Example: a match at the third entry
                                                    // of the second sub-item in the first group gives
                                                    // `RankEntry(0, 1, 2, pageSource)`.
                                                    if (SplitUtils.areEqual(item != null ? item.rankingTopicKey : null, pageSource)) {
                                                        selected = new RankEntry(topIndex, secondIndex, thirdIndex, pageSource);
                                                        // Leaves all three loops at once, so the first match
                                                        // in list order wins and later duplicates of the
                                                        // same key are ignored.
                                                        break search;
                                                    }
                                                    thirdIndex = nextThirdIndex;
                                                }
                                            }
                                        }
                                        secondIndex = nextSecondIndex;
                                    }
                                }
                            }
                            topIndex = nextTopIndex;
                        }
                    }
                }
                // The selection is stored before `rankingList` is set, so observers notified by
                // `setValue` can read it; with no match it becomes null, clearing any earlier
                // selection.
                rankingViewModel.selectedFilter = selected;
                rankingViewModel.rankingList.setValue(filterResponse);
                return;
            case 2:
                ApiLoader loader = (ApiLoader) this.target;
                SplitUtils.checkParameterNotNull(loader, "this$0");
                SplitUtils.checkParameterNotNull(baseResponse, "it");
                new LoadSuccessLog(loader);
                // A repeat result after an earlier success is suppressed only while the loader's
                // flow flag is true; otherwise it is delivered again.
                if (loader.getState() == LoadState.ResultOK) {
                    new LoadAgainLog(loader);
                    if ((Boolean) loader.getFlow().getValue()) {
                        new ReNotifySkipLog(loader);
                        return;
                    }
                }
                MutableLiveData liveData = loader.getLiveData();
                kotlin.jvm.functions.Function1 transform = loader.getTransform();
                // A transform that returns null falls back to the raw response instead of posting
                // null.
                BaseResponse result = baseResponse;
                if (transform != null) {
                    BaseResponse transformed = (BaseResponse) transform.invoke(baseResponse);
                    if (transformed != null) {
                        result = transformed;
                    }
                }
                liveData.setValue(result);
                loader.setState(LoadState.ResultOK);
                // The cache-key preference is written only when the flow flag is false, and it is
                // set to true.
                if (!(Boolean) loader.getFlow().getValue()) {
                    PrefsUtil.putBoolean(loader.getCacheKey(), true);
                    return;
                }
                return;
            case 3:
                final MyAudioRecordActivity activity = (MyAudioRecordActivity) this.target;
                int defaultValue = MyAudioRecordActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // A response without `data` changes nothing, and the sign-in view keeps its
                // previous visibility.
                if (((SignInResponse) baseResponse).data != null) {
                    activity.signInView.setVisibility(0);
                    SignInResponse.SignInInfo signInInfo = ((SignInResponse) baseResponse).data;
                    int continuousDays = signInInfo.continuousDays;
                    BaseListAdapter3 adapter = activity.suggestionAdapter;
                    Objects.requireNonNull(adapter);
                    adapter.setData(signInInfo.dayInfos);
                    SignInResponse.SignInRule signInRule = ((SignInResponse) baseResponse).data.rule;
                    if (signInRule != null) {
                        activity.shareContent = signInRule.content;
                        activity.shareTitle = signInRule.title;
                    }
                    // Formats the string resource with the streak length as an Integer argument.
                    activity.headerTitle.setText(String.format(activity.getResources().getString(R.string.ja), Integer.valueOf(continuousDays)));
                    // Streaks of 5 days or more scroll so that the current day is visible.
                    // Example: 7 continuous days scrolls to position 6. Shorter streaks stay at
                    // the start.
                    if (continuousDays > 4) {
                        activity.suggestionList.smoothScrollToPosition(continuousDays - 1);
                        return;
                    }
                    return;
                }
                return;
            // Case 4 always runs the finish callback before showing the toast.
            case 4:
                kotlin.jvm.functions.Function0 onAdsFinish = (kotlin.jvm.functions.Function0) this.target;
                SplitUtils.checkParameterNotNull(onAdsFinish, "$onAdsFinish");
                SplitUtils.checkParameterNotNull(baseResponse, "data");
                onAdsFinish.invoke();
                String message = baseResponse.message;
                // A null server message is replaced with a localized success string, so the toast
                // never shows empty text for a missing message.
                if (message == null) {
                    message = AppHelper.getString3(R.string.b99);
                    SplitUtils.requireNonNullNamed(message, "getString(R.string.slv_obtain_success)");
                }
                ToastCompat.createShort(message).show();
                return;
            // Any `classId` outside 0–4 lands here, and the target must then be an `ApiLiveData`.
            default:
                ApiLiveData apiLiveData = (ApiLiveData) this.target;
                int initialValue = ApiLiveData.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(apiLiveData, "this$0");
                SplitUtils.checkParameterNotNull(baseResponse, "it");
                // Reports the response with status 0 and a null third argument.
                apiLiveData.callback.onResponse(baseResponse, 0, null);
                return;
        }
    }
}
