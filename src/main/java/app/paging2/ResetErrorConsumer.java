/*
 * Error handler that fails the emitter with "non data", clears the data items by passing null to
 * setItems, and resets loadMoreDisposable and loadingMore, so a later load can start.
 */
package app.paging2;

import functional.ResultConsumer;

import io.reactivex.ObservableEmitter;

public final class ResetErrorConsumer implements ResultConsumer {
    public final ListPresenter presenter;
    public final ObservableEmitter callback;

    public ResetErrorConsumer(ListPresenter presenter, ObservableEmitter callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        this.callback.onError(new Throwable("non data"));
        this.presenter.dataSource.setItems(null);
        this.presenter.loadMoreDisposable = null;
        this.presenter.loadingMore = false;
    }
}
