/*
 * Handles the hot-words response for the search screen. When the response carries words, it stores
 * them on the fragment as its popular words, binds them to the popular tag layout through a new
 * adapter, and shows the popular title unless search results are visible.
 */
package search;

import android.view.View;

import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;
import app.observer.HistoryTagAdapter;
import app.search3.SuggestResponse;
import app.util2.ApiRequests;
import renvitec.function.search.fragment.SearchFragment;

@SuppressWarnings("rawtypes")
public class HotWordsCallback extends ApiRequests.ResponseHandler {
    public final SearchFragment fragment;

    public HotWordsCallback(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result, int code, Map headers) {
        SuggestResponse hotWordsResult = (SuggestResponse) result;
        if (CollectionUtils2.isNotEmpty(hotWordsResult.words)) {
            SearchFragment fragment = this.fragment;
            List words = fragment.popularWords = hotWordsResult.words;
            fragment.popularTagLayout.setAdapter(new HistoryTagAdapter(this, words));
            SearchFragment current = this.fragment;
            // While results are visible, the title stays as it is, although the tags are still
            // rebound.
            if (!current.resultVisible) {
                current.popularTitleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
