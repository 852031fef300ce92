/*
 * One request listener class serves five unrelated responses. The kind picks the branch, and the
 * branch casts the stored target and the response to the types it expects. A caller must pair each
 * kind with the matching target and response type, or the casts throw ClassCastException. Each
 * branch forwards the data to a callback, a LiveData, an adapter or a view model.
 */
package feed2;

import app.net.request.RequestBuilder;

import app.callbacks3.BaseResponse;

import app.feed.model.TopicFeedResponse;

import kotlin.jvm.functions.Function1;

import app.reader.BookSquareViewModel;

import app.social2.BookSquareEntrance;

import app.conversation.ConversationDetailFragment;

import app.diagnostics2.SearchResultReporter;

import app.diagnostics2.SuggestionApi;

import app.gift.RewardInfoAdapter;

import app.gift.SupportResponse;

import app.callback4.ResultCallback;

import app.contribution2.BooklistViewModel;

import mobi.renvitec.module.usercenter.models.BookListModel;

import app.splitinstall.SplitUtils;

import java.util.Objects;

public final class DispatchingCallback implements RequestBuilder.ItemListener {
    /**
     * 0 is topic feed, 1 is banner suggestions, 2 is reward support, 3 is book square entrance,
     * and any other value is a book list.
     */
    public final int kind;
    /**
     * Its type depends on kind: a Function1, a BannerHolder, a RewardInfoAdapter, a
     * BookSquareViewModel or a BooklistViewModel.
     */
    public final Object target;

    /**
     * The target comes first here but is stored second. Swapping the two arguments at call sites
     * would not compile, since kind is an int.
     */
    public DispatchingCallback(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        switch (this.kind) {
            case 0:
                Function1 callback1 = (Function1) target;
                TopicFeedResponse topicFeedResponse = (TopicFeedResponse) baseResponse;
                SplitUtils.checkParameterIsNotNull(callback1, "$it");
                SplitUtils.checkParameterIsNotNull(topicFeedResponse, "result");
                // The logged count is the size of data, or 0 when data is null, so an empty result
                // still logs 0 before the callback runs.
                SearchResultReporter.logSearchResult(topicFeedResponse.data != null ? topicFeedResponse.data.size() : 0, "帖子");
                callback1.invoke(topicFeedResponse);
                return;
            case 1:
                ConversationDetailFragment.BannerHolder bannerHolder = (ConversationDetailFragment.BannerHolder) target;
                SuggestionApi.CommonSuggestionResponse commonSuggestionResponse = (SuggestionApi.CommonSuggestionResponse) baseResponse;
                // The whole response is published, even when its payload is empty.
                bannerHolder.bannerData.setValue(commonSuggestionResponse);
                return;
            case 2:
                RewardInfoAdapter rewardInfoAdapter = (RewardInfoAdapter) target;
                SupportResponse supportResponse = (SupportResponse) baseResponse;

                // A null target throws NullPointerException here, before any field is read.
                Objects.requireNonNull(rewardInfoAdapter);
                SupportResponse.SupportData supportData = supportResponse.data;
                // When the response has no data, the listener, the list and the views are all left
                // as they were.
                if (supportData != null) {
                    ResultCallback<SupportResponse.SupportData> resultCallback = rewardInfoAdapter.dataListener;
                    if (resultCallback != null) {
                        resultCallback.onResult(supportData);
                    }

                    // The list is cleared first, so it always holds exactly one entry, the latest
                    // support data.
                    rewardInfoAdapter.items.clear();
                    rewardInfoAdapter.items.add(supportResponse.data);
                    // If a holder is already bound, only that holder is rebound and the full
                    // redraw is skipped. notifyDataSetChanged runs only when no holder exists yet.
                    RewardInfoAdapter.RewardInfoViewHolder rewardInfoViewHolder = rewardInfoAdapter.lastHolder;
                    if (rewardInfoViewHolder != null) {
                        rewardInfoViewHolder.bindInfo(supportResponse.data);
                    } else {
                        rewardInfoAdapter.notifyDataSetChanged();
                    }
                }
                return;
            case 3:
                BookSquareViewModel bookSquareViewModel = (BookSquareViewModel) target;
                BookSquareEntrance bookSquareEntrance = (BookSquareEntrance) baseResponse;
                SplitUtils.checkParameterIsNotNull(bookSquareViewModel, "this$0");
                SplitUtils.checkParameterIsNotNull(bookSquareEntrance, "it");
                BookSquareEntrance.EntranceModel entranceModel = bookSquareEntrance.bookSquareEntranceModel;
                // The query becomes null when the entrance model is missing, which clears any
                // earlier link.
                bookSquareViewModel.query = entranceModel != null ? entranceModel.clickUrl : null;
                BookSquareViewModel.EntrancePage entrancePage = bookSquareViewModel.getEntrancePage();
                // Only the bookshelf and search pages set mutableVisible, passing null when the
                // model is missing; other pages leave it alone.
                if (entrancePage == BookSquareViewModel.EntrancePage.BOOK_SHELF_PAGE) {
                    bookSquareViewModel.mutableVisible.setValue(entranceModel != null ? Boolean.valueOf(entranceModel.showOnBookshelfPage) : null);
                } else if (entrancePage == BookSquareViewModel.EntrancePage.SEARCH_PAGE) {
                    bookSquareViewModel.mutableVisible.setValue(entranceModel != null ? Boolean.valueOf(entranceModel.showOnSearchPage) : null);
                }
                return;
            // Kind 4 and any unlisted kind land here.
            default:
                BooklistViewModel booklistViewModel = (BooklistViewModel) target;
                BookListModel booklistResponse = (BookListModel) baseResponse;
                SplitUtils.checkParameterIsNotNull(booklistViewModel, "this$0");
                SplitUtils.checkParameterIsNotNull(booklistResponse, "it");
                booklistViewModel.getBooklistLiveData().setValue(booklistResponse);
        }
    }
}
