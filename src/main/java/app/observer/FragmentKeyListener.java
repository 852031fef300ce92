/*
 * Submits the SearchFragment search when Enter is pressed on non-empty input.
 */
package app.observer;

import android.view.KeyEvent;
import android.view.View;

import app.util2.StringUtils2;

import renvitec.function.search.fragment.SearchFragment;

public final class FragmentKeyListener implements View.OnKeyListener {
    public final SearchFragment fragment;

    public FragmentKeyListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        SearchFragment searchFragment = this.fragment;
        boolean z = true;
        // Only key code 66 (KEYCODE_ENTER) with action 0 (ACTION_DOWN) and non-empty text is
        // consumed. The release and all other keys return false, so normal key handling continues.
        if (i != 66 || !StringUtils2.isNotEmpty(searchFragment.searchInput.getText().toString()) || keyEvent.getAction() != 0) {
            z = false;
        } else {
            searchFragment.submitSearch();
        }
        return z;
    }
}
