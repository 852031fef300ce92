/*
 * Requests search suggestions for SearchTabsFragment as its input text changes, through the
 * fragment's throttler. Only afterTextChanged does any work.
 */
package app.observer;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.ApiRequests;
import app.util2.StringUtils2;
import app.feed.model.CategoryListResponse;

public class SearchTextWatcher3 implements TextWatcher {
    public final SearchTabsFragment fragment;

    public SearchTextWatcher3(SearchTabsFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing is requested while suggestLayout is visible (0 is View.VISIBLE), when the text
        // equals lastKeyword, or when the text is empty.
        if (this.fragment.suggestLayout.getVisibility() != 0 && !editable.toString().equals(this.fragment.lastKeyword) && StringUtils2.isNotEmpty(editable.toString())) {
            // Once typing pauses, the text asks for suggestions, which KeywordSearchCallback shows.
            String keyword = editable.toString();
            // keyword is a String snapshot taken before debounce, so later edits to the Editable
            // do not change the word that is sent.
            this.fragment.throttler.debounce(() -> ApiRequests.getJson("/api/search/autoCompleteV2",
                    java.util.Collections.singletonMap("word", keyword), new KeywordSearchCallback(this.fragment, keyword), CategoryListResponse.class));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
