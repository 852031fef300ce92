/*
 * Routes a RequestBuilder success callback to one of six handlers chosen by the type given at
 * construction, with target cast to the class that handler expects. Types 0 to 3 publish the
 * response into a LiveData of the target. Type 4 fills in a SuggestTrigger from a SuggestResponse.
 * Any other type reloads the booklist. A target or response of the wrong class for its type fails
 * with ClassCastException when the callback runs.
 */
package app.contribution3;

import androidx.lifecycle.MutableLiveData;

import lorrefen.SuggestData;
import lorrefen.SuggestResponse;
import lorrefen.SuggestTrigger;
import app.buffer.CollectionUtils2;
import app.callbacks3.BaseResponse;
import app.contentdetail.viewmodel.ContentDetailViewModel;
import app.syrenor.FilterResponse;
import app.syrenor.ZoneChildTagFragment;
import app.contribution2.BooklistViewModel;
import app.home.suggestion2.SuggestionResponse;
import app.net.request.RequestBuilder;
import rewardmodel.LadderRewardResponse;
import app.splitinstall.SplitUtils;
import models.CommonConfigResponse;
import app.util2.ApiRequests;
import app.util2.ImageLoader;

import java.util.Objects;

public final class ConsumerDispatcher implements RequestBuilder.ItemListener {
    public final int type;
    /**
     * The class must match the type: ContributionViewModel for 0, ContentDetailViewModel for 1,
     * ZoneTagViewModel for 2, MutableLiveData for 3, SuggestTrigger for 4, and BooklistViewModel
     * otherwise.
     */
    public final Object target;

    public ConsumerDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        switch (this.type) {
            case 0:
                ContributionViewModel contributionViewModel = (ContributionViewModel) this.target;
                SuggestionResponse suggestionResponse = (SuggestionResponse) baseResponse;
                SplitUtils.checkParameterNotNull(contributionViewModel, "this$0");
                SplitUtils.checkParameterNotNull(suggestionResponse, "it");
                contributionViewModel.getDailyRankingList().setValue(suggestionResponse);
                return;
            case 1:
                ContentDetailViewModel contentDetailViewModel = (ContentDetailViewModel) this.target;
                LadderRewardResponse ladderRewardResponse = (LadderRewardResponse) baseResponse;
                SplitUtils.checkParameterNotNull(contentDetailViewModel, "this$0");
                SplitUtils.checkParameterNotNull(ladderRewardResponse, "data");
                // Only a successful ladder reward response is published; a failed one leaves
                // extendLive unchanged.
                if (ApiRequests.isSuccessResponse(ladderRewardResponse)) {
                    contentDetailViewModel.extendLive.setValue(ladderRewardResponse);
                    return;
                }
                return;
            case 2:
                ZoneChildTagFragment.ZoneTagViewModel zoneTagViewModel = (ZoneChildTagFragment.ZoneTagViewModel) this.target;
                FilterResponse filterResponse = (FilterResponse) baseResponse;
                SplitUtils.checkParameterNotNull(zoneTagViewModel, "this$0");
                SplitUtils.checkParameterNotNull(filterResponse, "it");
                zoneTagViewModel.getFiltersLiveData().setValue(filterResponse);
                return;
            // Here the target is the LiveData itself, not a view model, and it receives the config
            // response directly.
            case 3:
                ((MutableLiveData) this.target).setValue((CommonConfigResponse) baseResponse);
                return;
            case 4:
                SuggestTrigger suggestTrigger = (SuggestTrigger) this.target;
                SuggestResponse suggestResponse = (SuggestResponse) baseResponse;
                Objects.requireNonNull(suggestTrigger);
                SuggestData suggestData = suggestResponse.data;
                // Without data or config the trigger is left untouched, so neither its response
                // nor its record is set.
                if (suggestData == null || suggestResponse.config == null) {
                    return;
                }
                int contentType = suggestResponse.contentType;
                // A nonzero contentType at the response level overrides the one in data.
                if (contentType != 0) {
                    suggestData.contentType = contentType;
                }
                // The response's configId is only a fallback: a data configId of 0 with a response
                // configId of 7 becomes 7, while a data configId of 5 stays 5.
                if (suggestData.configId == 0) {
                    suggestData.configId = suggestResponse.configId;
                }
                suggestData.contentId = suggestTrigger.id;
                suggestTrigger.response = suggestResponse;
                // The first banner's image is prefetched only when the banner list has entries.
                if (CollectionUtils2.isNotEmpty(suggestData.banners)) {
                    ImageLoader.prefetch(suggestResponse.data.banners.get(0).imageUrl);
                }
                // The record is built after contentType may have been overwritten above, so it
                // carries the final value.
                suggestTrigger.record = new SuggestTrigger.ShowRecord(suggestTrigger.type, suggestResponse.data.contentType);
                return;
            default:
                BooklistViewModel booklistViewModel = (BooklistViewModel) this.target;
                SplitUtils.checkParameterNotNull(booklistViewModel, "this$0");
                SplitUtils.checkParameterNotNull(baseResponse, "it");
                // The response body is not read; a success only reloads the view model's current
                // booklist type.
                booklistViewModel.loadBooklist(booklistViewModel.booklistType);
                return;
        }
    }
}
