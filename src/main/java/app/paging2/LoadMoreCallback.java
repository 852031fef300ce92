/*
 * Handles the server reply for one page request made by PageRequest and feeds the reply's items
 * into that page's ObservableEmitter.
 */
package app.paging2;

import error.ResponseException;

import app.ui.popup.ToastCompat;

import io.reactivex.ObservableEmitter;

import app.callbacks3.PagedResponse;

import app.community.topic.TopicActionTask;

import app.util2.ApiRequests;
import app.util2.SafeExecutor;

import java.util.Map;

public final class LoadMoreCallback implements ApiRequests.ResponseListener {
    public final RemotePagingAdapter adapter;
    public final int page;
    public final ObservableEmitter callback;

    public LoadMoreCallback(RemotePagingAdapter remotePagingAdapter, int i, ObservableEmitter emitter) {
        this.adapter = remotePagingAdapter;
        this.page = i;
        this.callback = emitter;
    }

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        RemotePagingAdapter remotePagingAdapter = this.adapter;
        int i2 = this.page;
        ObservableEmitter emitter = this.callback;
        PagedResponse pagedResponse = (PagedResponse) obj;
        // On failure, the message is shown as a toast, the emitter fails with a ResponseException,
        // and a task carrying the message is run through SafeExecutor; the adapter's responses are
        // left unchanged.
        if (!ApiRequests.isSuccessResponse(pagedResponse)) {
            String errorMessage = ApiRequests.getErrorMessage(pagedResponse);
            ToastCompat.showShort(errorMessage);
            emitter.onError(new ResponseException(errorMessage));
            SafeExecutor.execute("RVLoadMore.onError", new TopicActionTask(remotePagingAdapter, errorMessage, 2));
            return;
        }
        // currentResponse decides hasMore and the next page number in RemotePagingAdapter; the
        // reply for page 0 is also kept as firstResponse.
        remotePagingAdapter.currentResponse = pagedResponse;
        if (i2 == 0) {
            remotePagingAdapter.firstResponse = pagedResponse;
        }
        remotePagingAdapter.onDataLoaded(pagedResponse);
        if (pagedResponse.getData() != null) {
            // Items for which isSkipped returns true are not emitted; a null data list emits
            // nothing but still completes.
            for (Object item : pagedResponse.getData()) {
                if (!remotePagingAdapter.isSkipped(item)) {
                    emitter.onNext(item);
                }
            }
        }
        emitter.onComplete();
        // Set after completion, so the footer asks for the following page the next time it
        // attaches.
        remotePagingAdapter.loadingMore = true;
    }
}
