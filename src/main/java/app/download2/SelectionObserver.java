/*
 * Receives the set of stored content types loaded by DownloadFragment.loadRecommendations and
 * hands them to the type filter.
 */
package app.download2;

import android.view.View;

import java.util.Set;

import functional.ResultConsumer;

public final class SelectionObserver implements ResultConsumer {

    public final DownloadFragment fragment;

    @Override
    public final void accept(Object result) {
        DownloadFragment fragment = this.fragment;
        Set types = (Set) result;
        // emptyView is shown only when more than one type exists; with a single type there is
        // nothing to choose between.
        fragment.emptyView.setVisibility(types.size() > 1 ? View.VISIBLE : View.GONE);
        fragment.presenter.updateTypes(ContentTypeFilterHolder.TypeListBuilder.buildTypes(types));
    }

    public SelectionObserver(DownloadFragment fragment) {
        this.fragment = fragment;
    }
}
