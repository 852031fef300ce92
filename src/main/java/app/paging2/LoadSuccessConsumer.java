/*
 * Success handler for a first-page load started by search, ignored unless the keyword still counts
 * as current. An empty list with no further pages is the empty case: items are cleared, every
 * queued caller fails with "no any data" and the footer shows empty. In that case a wrapped
 * LoadingListener also hides the footer and gets setLoading(true). Any other list, including null,
 * or empty with pages left, replaces the items and completes all queued callers. The footer then
 * goes to its error state, whose tap calls loadMore, when more pages remain, or to empty when none
 * do.
 */
package app.paging2;

import error.ResponseException;

import functional.ResultConsumer;

import java.util.List;

public final class LoadSuccessConsumer implements ResultConsumer {
    public final ListPresenter presenter;
    public final String keyword;

    public LoadSuccessConsumer(ListPresenter listPresenter, String str) {
        this.presenter = listPresenter;
        this.keyword = str;
    }

    @Override
    public final void accept(Object obj) {
        ListPresenter listPresenter = this.presenter;
        String str = this.keyword;
        List list = (List) obj;
        if (listPresenter.isCurrentKeyword(str)) {
            if (list != null && list.size() == 0 && !listPresenter.hasMore()) {
                listPresenter.dataSource.setItems(list);
                listPresenter.refreshDisposable = null;
                listPresenter.notifyCallbacks(new ResponseException("no any data"));
                listPresenter.footer.showEmpty();
                if (listPresenter.wrappedAdapter instanceof ListPresenter.LoadingListener) {
                    listPresenter.footer.setHidden(true);
                    ((ListPresenter.LoadingListener) listPresenter.wrappedAdapter).setLoading(true);
                }
                if (listPresenter.loadStateListener != null) {
                    listPresenter.loadStateListener.setLoading(true);
                }
                return;
            }
            if (listPresenter.wrappedAdapter instanceof ListPresenter.LoadingListener) {
                ((ListPresenter.LoadingListener) listPresenter.wrappedAdapter).setLoading(false);
            }
            if (listPresenter.loadStateListener != null) {
                listPresenter.loadStateListener.setLoading(false);
            }
            listPresenter.dataSource.setItems(list);
            listPresenter.refreshDisposable = null;
            listPresenter.notifyCallbacks(null);
            if (listPresenter.hasMore()) {
                listPresenter.footer.showError();
            } else {
                listPresenter.footer.showEmpty();
            }
            listPresenter.footer.clearState();
        }
    }
}
