/*
 * Starts one page request when its Observable is subscribed. The base params are copied into a new
 * map, so the added "page" value (for example "2") and the onBuildParams changes apply to this
 * request only. The reply goes to LoadMoreCallback with the same emitter and page, and modelClass
 * is passed as the reply type.
 */
package app.paging2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.util2.ApiRequests;

import java.util.HashMap;

public final class PageRequest implements ObservableOnSubscribe {
    public final RemotePagingAdapter adapter;
    public final int page;

    public PageRequest(RemotePagingAdapter remotePagingAdapter, int i) {
        this.adapter = remotePagingAdapter;
        this.page = i;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        RemotePagingAdapter remotePagingAdapter = this.adapter;
        int i = this.page;
        HashMap hashMap = new HashMap(remotePagingAdapter.requestParams);
        hashMap.put("page", String.valueOf(i));
        remotePagingAdapter.onBuildParams(hashMap);
        ApiRequests.getJson(remotePagingAdapter.apiUrl, hashMap, new LoadMoreCallback(remotePagingAdapter, i, emitter), remotePagingAdapter.modelClass);
    }
}
