/*
 * Consumes only the Enter press (key code 66, action 0) on non-empty text; all other keys and the
 * release return false. Text that is already in the history, or equal to a hot word, is submitted
 * without being added to the history.
 */
package app.observer;

import android.view.KeyEvent;
import android.view.View;

import app.buffer.CollectionUtils2;
import app.search3.SuggestResponse;
import app.util2.StringUtils2;

/**
 * Enter key handler for SearchTabsFragment: records the keyword, adds it to history and submits
 * it.
 */
public final class SearchInputKeyListener implements View.OnKeyListener {
    public final SearchTabsFragment fragment;

    public SearchInputKeyListener(SearchTabsFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        SearchTabsFragment searchFragment = this.fragment;
        boolean z = true;
        if (i != 66 || !StringUtils2.isNotEmpty(searchFragment.searchInput.getText().toString()) || keyEvent.getAction() != 0) {
            z = false;
        } else {
            searchFragment.saveKeywordArgs("用户输入", searchFragment.searchInput.getText().toString());
            String obj = searchFragment.searchInput.getText().toString();
            boolean hot = false;
            if (searchFragment.hotWords != null) {
                for (SuggestResponse.Word word : searchFragment.hotWords) {
                    // Null hot words are skipped. A match with any entry sets hot, so hotWords
                    // ["a", null, "b"] and text "b" give true.
                    hot |= word != null && obj.equals(word.word);
                }
            }
            if (!CollectionUtils2.contains(searchFragment.searchKeys, obj) && !hot) {
                // New keys go to index 0, so history ["x", "y"] plus typed "z" becomes ["z", "x",
                // "y"]; searchKeys must be mutable.
                searchFragment.searchKeys.add(0, obj);
                // The same list is passed to the adapter again so the tag layout shows the new
                // first entry.
                searchFragment.historyAdapter.setData(searchFragment.searchKeys);
            }
            searchFragment.submitKeyword(obj);
        }
        return z;
    }
}
