/*
 * Result handler for a list load that feeds an ObservableEmitter. A non-empty list replaces the
 * data items and is emitted, followed by completion. A null or empty list fails the emitter with
 * "non data" and leaves the items unchanged. Both paths clear loadMoreDisposable and loadingMore,
 * so the next load can start.
 */
package app.paging2;

import functional.ResultConsumer;

import io.reactivex.ObservableEmitter;

import java.util.List;

public final class LoadListConsumer implements ResultConsumer {
    public final ListPresenter presenter;
    public final ObservableEmitter callback;

    public LoadListConsumer(ListPresenter presenter, ObservableEmitter callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        if (list != null && list.size() != 0) {
            this.presenter.dataSource.setItems(list);
            this.presenter.loadMoreDisposable = null;
            this.presenter.loadingMore = false;
            this.callback.onNext(list);
            this.callback.onComplete();
        } else {
            this.callback.onError(new Throwable("non data"));
            this.presenter.loadMoreDisposable = null;
            this.presenter.loadingMore = false;
        }
    }
}
