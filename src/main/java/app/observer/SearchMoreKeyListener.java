/*
 * Enter handler for SearchMoreActivity. When Enter is pressed on non-empty text, it replaces the
 * search report's common bundle with the typed keyword and then sets that keyword on the activity.
 */
package app.observer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.util2.StringUtils2;

import java.util.Objects;

import renvitec.function.search.fragment.SearchMoreActivity;
import app.diagnostics2.SearchResultReporter;

public final class SearchMoreKeyListener implements View.OnKeyListener {
    public final SearchMoreActivity activity;

    public SearchMoreKeyListener(SearchMoreActivity searchMoreActivity) {
        this.activity = searchMoreActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        SearchMoreActivity searchMoreActivity = this.activity;
        // Keys other than 66 (KEYCODE_ENTER) are never consumed.
        if (i != 66) {
            return false;
        }
        AutoCompleteTextView autoCompleteTextView = searchMoreActivity.etSearch;
        // Empty text, or an action other than 0 (ACTION_DOWN), returns false. The key release is
        // therefore not consumed, and only the press submits.
        if (!StringUtils2.isNotEmpty(autoCompleteTextView.getText().toString()) || keyEvent.getAction() != 0) {
            return false;
        }
        AutoCompleteTextView autoCompleteTextView2 = searchMoreActivity.etSearch;
        String keyword = autoCompleteTextView2.getText().toString();
        Objects.requireNonNull(SearchResultReporter.INSTANCE);
        Bundle bundle = new Bundle();
        bundle.putString("keyword_source", "用户输入");
        bundle.putString("input_keyword", keyword);
        // The common bundle is replaced before setKeyword runs, and it records the typed text as
        // input_keyword.
        SearchResultReporter.INSTANCE.setCommonBundle(bundle);
        searchMoreActivity.setKeyword(keyword);
        // Returning true marks the press as consumed.
        return true;
    }
}
