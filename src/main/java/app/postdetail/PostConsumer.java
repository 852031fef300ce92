package app.postdetail;

import app.buffer.CollectionUtils2;
import app.paging2.ListPresenter;

import functional.ResultConsumer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PostConsumer implements ResultConsumer {
    public final int kind;
    public final Object target;

    /**
     * kind decides how target is cast in accept; a mismatched pair fails with ClassCastException.
     */
    public PostConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // kind 0 forwards the value to a callback, any other kind feeds a loaded page to a list presenter
        switch (this.kind) {
            case 0: {
                final Function1 callback = (Function1) this.target;
                callback.invoke(obj);
                return;
            }
            default: {
                final ListPresenter listPresenter = (ListPresenter) this.target;
                final List list = (List) obj;
                // Items are appended before the footer is updated, and the load-more handle is
                // cleared after every page.
                listPresenter.dataSource.addItems(list);
                listPresenter.loadMoreDisposable = null;
                // With more pages left, an empty or short page (0 to 3 items) triggers another
                // load at once. The footer's state is cleared in every case.
                if (!listPresenter.hasMore()) {
                    listPresenter.footer.showEmpty();
                } else if (CollectionUtils2.isEmpty(list)) {
                    listPresenter.loadMore();
                } else if (list.size() <= 3) {
                    listPresenter.loadMore();
                }
                listPresenter.footer.clearState();
                return;
            }
        }
    }
}
