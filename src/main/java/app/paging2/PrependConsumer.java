/*
 * Puts a newly loaded list in front of the current data items. When the new list has exactly as
 * many items as the data and any item equals the one at the same index, the emitter fails with
 * "repeat data" and nothing is added. Both outcomes clear loadMoreDisposable.
 */
package app.paging2;

import functional.ResultConsumer;

import io.reactivex.CompletableEmitter;

import java.util.List;

public final class PrependConsumer implements ResultConsumer {
    public final ListPresenter presenter;
    public final CompletableEmitter callback;

    public PrependConsumer(ListPresenter presenter, CompletableEmitter callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        ListPresenter listPresenter = this.presenter;
        CompletableEmitter callback = this.callback;
        List list = (List) obj;
        int size = listPresenter.dataSource.getItemCount();
        if (size == list.size()) {
            for (int i = 0; i < size; i++) {
                if (list.get(i).equals(listPresenter.dataSource.items.get(i))) {
                    listPresenter.loadMoreDisposable = null;
                    callback.onError(new Throwable("repeat data"));
                    return;
                }
            }
        }
        // The emitter completes before the items are inserted and the data adapter is refreshed.
        callback.onComplete();
        listPresenter.dataSource.items.addAll(0, list);
        listPresenter.dataSource.notifyDataSetChanged();
        listPresenter.loadMoreDisposable = null;
    }
}
