/*
 * Fills a paged list from a JSON API: apiUrl and requestParams describe the request and modelClass
 * gives the reply type. Each page is fetched by PageRequest on the io scheduler. Replies update
 * currentResponse, which decides hasMore and the next page number. Subclasses hook in through
 * onBuildParams, onDataLoaded and isSkipped, and every keyword counts as current.
 */
package app.paging2;

import app.listener.PlayWhenReadyEvent;

import io.reactivex.Observable;

import app.callbacks3.PagedResponse;

import io.reactivex.schedulers.Schedulers;


import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RemotePagingAdapter<ITEM_MODEL, VH extends ModelViewHolder<ITEM_MODEL>> extends ListPresenter<ITEM_MODEL, VH> {
    public PagedResponse<ITEM_MODEL> currentResponse;
    public PagedResponse<ITEM_MODEL> firstResponse;
    public Class<? extends PagedResponse<ITEM_MODEL>> modelClass;
    public String apiUrl;
    public Map<String, String> requestParams = new HashMap<>();
    /**
     * Page passed to createRefreshSource; RefreshCallback adds one after each refresh reply.
     */
    public int pageIndex = 0;

    public RemotePagingAdapter(int modelId, Class<VH> holderClass) {
        super(new DurationStore<>(modelId, holderClass));
    }

    public Observable<ITEM_MODEL> createPage(int page) {
        return Observable.<ITEM_MODEL>create(new PageRequest(this, page)).subscribeOn(Schedulers.io());
    }

    public Observable<ITEM_MODEL> createSource(boolean z, int i) {
        return Observable.<ITEM_MODEL>create(new PlayWhenReadyEvent(this, i, z)).subscribeOn(Schedulers.io());
    }

    public void putParam(String key, String value) {
        // Recreates the map if it was set to null, since PageRequest copies it for every request.
        if (this.requestParams == null) {
            this.requestParams = new HashMap<>();
        }
        this.requestParams.put(key, value);
    }

    @Override
    public boolean hasMore() {
        // True before any reply has arrived, so the first loadMore is allowed.
        return this.currentResponse == null || this.currentResponse.hasMore();
    }

    @Override
    public Observable<ITEM_MODEL> createFirstPageSource() {
        return createPage(0);
    }

    @Override
    public Observable<ITEM_MODEL> createNextPageSource() {
        // A next page of 0, which is also used when no reply exists yet, means no further page:
        // the footer shows empty and an empty Observable is returned. A nextPage of 3 fetches page
        // 3.
        int nextPage = this.currentResponse == null ? 0 : this.currentResponse.nextPage;
        if (nextPage == 0) {
            if (this.footer != null) {
                this.footer.showEmpty();
            }
            return Observable.empty();
        }
        return createPage(nextPage);
    }

    @Override
    public Observable<ITEM_MODEL> createRefreshSource() {
        return createSource(true, this.pageIndex);
    }

    @Override
    public Observable<ITEM_MODEL> createPageSource(int i) {
        return createSource(false, i);
    }

    public void onDataLoaded(PagedResponse<ITEM_MODEL> response) {
    }

    public void onBuildParams(Map<String, String> map) {
    }

    public boolean isSkipped(ITEM_MODEL item_model) {
        return false;
    }

    @Override
    public boolean isCurrentKeyword(String str) {
        return true;
    }

    public static class ApiRequest implements Serializable {
        public String api;
        public Map<String, String> apiParams;
        public String keyWord;
    }
}
