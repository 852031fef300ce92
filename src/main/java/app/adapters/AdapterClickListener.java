/*
 * Click listener that opens the search result at a fixed adapter position; it reads the item from
 * the adapter's current list at click time and passes no keyword to the navigator.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import app.history2.SearchResultNavigator;
import app.clickhandler.SearchResultHolder;

public final class AdapterClickListener implements View.OnClickListener {

    public final SearchResultHolder holder;

    public final CardListAdapter adapter;

    public final int position;

    public AdapterClickListener(final SearchResultHolder holder, final CardListAdapter adapter, final int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final SearchResultHolder holder = this.holder;
        final CardListAdapter cardListAdapter = this.adapter;
        final int position = this.position;
        final Context context = holder.itemView.getContext();
        // The position is applied to whatever list getItems() returns when the click happens, so
        // it must still point at the intended item then.
        SearchResultNavigator.INSTANCE.openSearchResult(context, cardListAdapter.getItems().get(position), null);
    }
}
