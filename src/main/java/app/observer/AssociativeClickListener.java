/*
 * Handles a tap on a SearchFragment suggestion row. It writes the tapped suggestion into the
 * fragment's tracking arguments, saves the suggestion to history, runs the search and reports a
 * click event. A row whose item is null does nothing.
 */
package app.observer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import renvitec.function.search.fragment.SearchFragment;
import mobi.renvitec.common.event.EventReporter;
import app.feed.model.CategoryListResponse.CategoryItem;

public final class AssociativeClickListener implements AdapterView.OnItemClickListener {
    public final SearchFragment fragment;

    public AssociativeClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        SearchFragment searchFragment = this.fragment;
        CategoryItem item = searchFragment.suggestionAdapter.getItem(i);
        if (item != null) {
            // The label here is a fixed source value, and the text is the input as typed before
            // any replacement.
            searchFragment.saveSearchSource("自动提示联想词", searchFragment.searchInput.getTextBeforeReplace());
            Bundle bundle = searchFragment.sourceArgs;
            bundle.putString("automated_keyword", item.name);
            // The position is stored one-based, so the first row (i = 0) is recorded as 1.
            bundle.putInt("automated_keyword_position", i + 1);
            searchFragment.addToHistory(item.name);
            searchFragment.performSearch(item.name);
            Bundle bundle2 = new Bundle();
            // search_text is read after performSearch runs, so it holds whatever the input shows
            // at that moment.
            bundle2.putString("search_text", searchFragment.searchInput.getText().toString());
            bundle2.putString("associative_text", item.name);
            EventReporter.reportBundle("search_associative_text_click", bundle2);
        }
    }
}
