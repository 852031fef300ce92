/*
 * Handles a server reply by feeding its items into an ObservableEmitter. A failed reply or an
 * empty data list fails the emitter with "load fail " followed by the int argument. Otherwise
 * onDataLoaded runs and every item is emitted, with no isSkipped filter. pageIndex then advances
 * by one when refresh is set, the emitter completes, and loadingMore is set so the footer asks for
 * more.
 */
package app.paging2;

import app.buffer.CollectionUtils2;

import io.reactivex.ObservableEmitter;

import app.callbacks3.PagedResponse;

import app.util2.ApiRequests;

import java.util.Map;

public final class RefreshCallback implements ApiRequests.ResponseListener {
    public final RemotePagingAdapter adapter;
    public final ObservableEmitter callback;
    public final boolean refresh;

    public RefreshCallback(RemotePagingAdapter remotePagingAdapter, ObservableEmitter emitter, boolean z) {
        this.adapter = remotePagingAdapter;
        this.callback = emitter;
        this.refresh = z;
    }

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        RemotePagingAdapter remotePagingAdapter = this.adapter;
        ObservableEmitter emitter = this.callback;
        boolean z = this.refresh;
        PagedResponse pagedResponse = (PagedResponse) obj;
        if (!ApiRequests.isSuccessResponse(pagedResponse) || !CollectionUtils2.isNotEmpty(pagedResponse.getData())) {
            ApiRequests.getErrorMessage(pagedResponse);
            emitter.onError(new Throwable("load fail " + i));
            return;
        }
        remotePagingAdapter.onDataLoaded(pagedResponse);
        for (Object item : pagedResponse.getData()) {
            emitter.onNext(item);
        }
        if (z) {
            remotePagingAdapter.pageIndex++;
        }
        emitter.onComplete();
        remotePagingAdapter.loadingMore = true;
    }
}
