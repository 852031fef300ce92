/*
 * Error handler for a first-page load started by search, ignored when the keyword no longer counts
 * as current. Otherwise it clears the loading state on the wrapped adapter and the listener, marks
 * the load finished, fails every queued caller with the error and puts the footer in its end
 * state.
 */
package app.paging2;

import functional.ResultConsumer;

public final class LoadErrorConsumer implements ResultConsumer {
    public final ListPresenter presenter;
    public final String keyword;

    public LoadErrorConsumer(ListPresenter listPresenter, String str) {
        this.presenter = listPresenter;
        this.keyword = str;
    }

    @Override
    public final void accept(Object obj) {
        ListPresenter listPresenter = this.presenter;
        String str = this.keyword;
        Throwable th = (Throwable) obj;
        if (listPresenter.isCurrentKeyword(str)) {
            if (listPresenter.wrappedAdapter instanceof ListPresenter.LoadingListener) {
                ((ListPresenter.LoadingListener) listPresenter.wrappedAdapter).setLoading(false);
            }
            if (listPresenter.loadStateListener != null) {
                listPresenter.loadStateListener.setLoading(false);
            }
            listPresenter.refreshDisposable = null;
            listPresenter.notifyCallbacks(th);
            listPresenter.footer.showEnd();
        }
    }
}
