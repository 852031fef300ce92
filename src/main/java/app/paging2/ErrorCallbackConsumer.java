/*
 * Error handler that fails the given CompletableEmitter with "non data" and clears the presenter's
 * loadMoreDisposable, which lets loadMore start again.
 */
package app.paging2;

import functional.ResultConsumer;

import io.reactivex.CompletableEmitter;

public final class ErrorCallbackConsumer implements ResultConsumer {
    public final ListPresenter presenter;
    public final CompletableEmitter callback;

    public ErrorCallbackConsumer(ListPresenter presenter, CompletableEmitter callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        this.callback.onError(new Throwable("non data"));
        this.presenter.loadMoreDisposable = null;
    }
}
