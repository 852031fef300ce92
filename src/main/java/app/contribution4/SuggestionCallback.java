/*
 * An API response listener with three handlers chosen by type. One is a Kotlin callback. One is a
 * content sync result that sets an edit view model's category and then requests contribution info.
 * The last is a search suggestion result that is relayed to another listener on the main thread
 * and reported as an event.
 */
package app.contribution4;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import data.callback.ContributionApi;
import app.comic.model.ContentStatResponse;
import app.contribution3.EditViewModel;
import app.contribution3.ResponseHandler2;
import app.fiction.model.SearchResponse;
import handler.MainThread;
import mobi.renvitec.common.event.EventReporter;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import api.writing.ActivityBookList;
import api.writing.ContentSyncResponse;

public final class SuggestionCallback implements ApiRequests.ResponseListener {
    public final int type;
    public final Object target;

    public SuggestionCallback(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object obj, int code, Map map) {
        // Stays 0 unless the default branch finds a data list.
        int dataSize = 0;
        switch (this.type) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.target;
                ContentStatResponse contentStatResponse = (ContentStatResponse) obj;
                SplitUtils.checkParameterNotNull(function1, "$cb");
                function1.invoke(contentStatResponse);
                return;
            case 1:
                EditViewModel editViewModel = (EditViewModel) this.target;
                ContentSyncResponse contentSyncResponse = (ContentSyncResponse) obj;
                Objects.requireNonNull(editViewModel);
                if (contentSyncResponse == null) {
                    return;
                }
                // The category is set even when data is null, before the null check below stops
                // the follow-up request.
                editViewModel.setCategory(contentSyncResponse.data);
                ActivityBookList.BookItem bookItem = contentSyncResponse.data;
                if (bookItem == null) {
                    return;
                }
                // The follow-up request uses the item's type and original language, and its answer
                // goes to a ResponseHandler2 bound to the same view model.
                ContributionApi.fetchContributeInfo(bookItem.type, bookItem.originalLanguage, new ResponseHandler2(editViewModel, 0));
                return;
            default:
                ApiRequests.ResponseListener responseListener = (ApiRequests.ResponseListener) this.target;
                SearchResponse searchResponse = (SearchResponse) obj;
                // The status must equal success exactly; a null status fails the test without an
                // exception, since equals is called on the literal.
                if (searchResponse == null || !"success".equals(searchResponse.status)) {
                    return;
                }
                // The relay runs later on the main thread; this thread goes on to report the event
                // without waiting for it.
                MainThread.mainHandler.post(() -> responseListener.onResponse(searchResponse, code, map));
                Bundle bundle = new Bundle();
                ArrayList<SearchResponse.SearchResultItem> arrayList = searchResponse.data;
                if (arrayList != null) {
                    dataSize = arrayList.size();
                }
                // A missing data list reports a size of 0.
                bundle.putInt("data_size", dataSize);
                EventReporter.reportBundle("load_suggestion_success", bundle);
                return;
        }
    }
}
