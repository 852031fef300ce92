/*
 * Delivers an API response to one of seven targets, chosen by the kind fixed at construction. Kind
 * decides both how target is cast and how the response is cast, so a kind paired with the wrong
 * target throws ClassCastException on the first response. Most branches put the response, or a
 * value taken from it, into a LiveData of the target view model. Others invoke a callback, refresh
 * the shared character cache or launch a coroutine. The request code and headers are passed on
 * only by the banner branch and the default branch.
 */
package app.contribution3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.contribution2.BooklistViewModel;
import app.reader.BookSquareViewModel;
import app.social2.BookSquareEntrance;
import app.boom.ComicsBoomViewModel;
import app.banner4.BannerResponse;
import contribution.CharacterCache;
import app.buffer.CollectionUtils2;
import app.diagnostics2.SearchResultReporter;
import app.feed.model.TopicFeedResponse;
import mobi.renvitec.module.usercenter.models.BookListModel;
import app.fiction.model.ExpressionResponse;
import app.model.response.IconListResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.dialog4.ApiLiveData;
import app.animation.PremiumPayViewModel;
import recharge.ExtendedProductResponse;
import app.callbacks3.BaseResponse;
import androidx.lifecycle.ViewModelKt;
import app.util2.ApiRequests;

public final class ApiResponseHandler<T> implements ApiRequests.ResponseListener<T> {
    /**
     * Picks the branch in onResponse: 0 to 6 select their own cases, and any other value falls to
     * the ApiLiveData default.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its runtime type must match kind, e.g. a
     * ContributionViewModel for kind 0.
     */
    public final Object target;

    public ApiResponseHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResponse(T obj, int i, Map<String, List<String>> map) {
        switch (this.kind) {
            case 0:
                ContributionViewModel contributionViewModel = (ContributionViewModel) this.target;
                IconListResponse iconListResponse = (IconListResponse) obj;
                Intrinsics.checkNotNullParameter(contributionViewModel, "this$0");
                // Only a successful icon list reaches certificate; on failure the LiveData keeps
                // its previous value and observers are not notified.
                if (ApiRequests.isSuccessResponse(iconListResponse)) {
                    contributionViewModel.certificate.setValue(iconListResponse);
                    return;
                }
                return;
            case 1:
                Function1 function1 = (Function1) this.target;
                TopicFeedResponse topicFeedResponse = (TopicFeedResponse) obj;
                Intrinsics.checkNotNullParameter(function1, "$it");
                // The feed response itself is not read: a zero-count search result is logged under
                // a fixed label, then the callback gets null.
                SearchResultReporter.logSearchResult(0, "帖子");
                function1.invoke(null);
                return;
            case 2:
                BookSquareViewModel bookSquareViewModel = (BookSquareViewModel) this.target;
                BookSquareEntrance bookSquareEntrance = (BookSquareEntrance) obj;
                Intrinsics.checkNotNullParameter(bookSquareViewModel, "this$0");
                // Whatever the entrance response holds, the square entry is hidden by setting
                // mutableVisible to false.
                bookSquareViewModel.mutableVisible.setValue(Boolean.FALSE);
                return;
            case 3:
                ApiRequests.ResponseHandler dataCallback = (ApiRequests.ResponseHandler) this.target;
                BannerResponse bannerResponse = (BannerResponse) obj;
                List<BannerResponse.BannerItem> list = CharacterCache.characterList;
                // On success each banner item's roleId is copied from its id before the list is
                // cached, so readers of the cache find the id in either field. Null or empty data
                // skips the loop but is still stored.
                if (ApiRequests.isSuccessResponse(bannerResponse)) {
                    List<BannerResponse.BannerItem> data = bannerResponse.data;
                    if (!CollectionUtils2.isNullOrEmpty(data)) {
                        for (BannerResponse.BannerItem bannerItem : data) {
                            bannerItem.roleId = bannerItem.id;
                        }
                    }
                    // Clearing forceRefresh before storing marks the cache as current. The
                    // callback then gets a new ArrayList copy of characterList, so anything it
                    // does to that list leaves the cache alone.
                    CharacterCache.forceRefresh = false;
                    CharacterCache.setCharacters(bannerResponse.data);
                    if (dataCallback != null) {
                        dataCallback.onSuccess(new ArrayList<>(CharacterCache.characterList), i, map);
                        return;
                    }
                    return;
                } else if (dataCallback != null) {
                    dataCallback.onEmpty(0, null);
                    return;
                } else {
                    return;
                }
            case 4:
                BooklistViewModel booklistViewModel = (BooklistViewModel) this.target;
                BookListModel booklistResponse = (BookListModel) obj;
                Intrinsics.checkNotNullParameter(booklistViewModel, "this$0");
                // The booklist response is stored as it came, with no success check, so a failed
                // response also replaces the previous value.
                booklistViewModel.getBooklistLiveData().setValue(booklistResponse);
                return;
            case 5:
                ComicsBoomViewModel comicsBoomViewModel = (ComicsBoomViewModel) this.target;
                ExpressionResponse expressionResponse = (ExpressionResponse) obj;
                Intrinsics.checkNotNullParameter(comicsBoomViewModel, "this$0");
                if (ApiRequests.isSuccessResponse(expressionResponse)) {
                    // Only the data field of a successful response is posted. postValue hands it
                    // to the main thread, so this works even if the listener runs on another
                    // thread.
                    comicsBoomViewModel.boomSummary.postValue(expressionResponse.data);
                    return;
                }
                return;
            case 6:
                PremiumPayViewModel premiumPayViewModel = (PremiumPayViewModel) this.target;
                ExtendedProductResponse extendedProductResponse = (ExtendedProductResponse) obj;
                Intrinsics.checkNotNullParameter(premiumPayViewModel, "this$0");
                // The product result is handled in a coroutine in the view model's scope, so the
                // work ends when the view model is cleared; handleLoadProductsResult gets the
                // coroutine's continuation.
                BuildersKt.launch(ViewModelKt.getViewModelScope(premiumPayViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> premiumPayViewModel.handleLoadProductsResult(extendedProductResponse, continuation));
                return;
            default:
                ApiLiveData apiLiveData = (ApiLiveData) this.target;
                BaseResponse baseResponse = (BaseResponse) obj;
                int i2 = ApiLiveData.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(apiLiveData, "this$0");
                CoroutineDispatcher dispatcher = Dispatchers.getMain();
                // The live data's callback runs on the main dispatcher in its scope and gets the
                // request code i with the response.
                apiLiveData.callback.onResponse(baseResponse, i, null);
                return;
        }
    }
}
