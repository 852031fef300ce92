/*
 * Sets up a search page section made of a keyword header adapter followed by a one-row loading
 * placeholder. Callers can drop or restore that placeholder, which also flags whether the header
 * is on its first page. The constructor also records a non-empty input keyword in the reporter's
 * shared bundle.
 */
package app.search.adapters;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.callback2.MultiListener;
import app.diagnostics2.SearchResultReporter;

import java.util.ArrayList;
import java.util.Objects;

public class KeywordSectionAdapter extends SearchPageBase {
    public final SearchResultAdapter2 keywordHeader;

    public KeywordSectionAdapter(String str, SearchPageBase.ActionListener actionListener) {
        this.listener = actionListener;
        ArrayList<RecyclerView.Adapter> arrayList = new ArrayList<>(2);
        SearchResultAdapter2 searchResultAdapter2 = new SearchResultAdapter2(null, new MultiListener(this, 7));
        this.keywordHeader = searchResultAdapter2;
        arrayList.add(searchResultAdapter2);
        arrayList.add(this.loadingItem);
        // Inserting at entries.size() puts the pair after anything already held, so the
        // placeholder ends up last, which hideHeader relies on when it removes the last adapter.
        insertAdapters(this.entries.size(), arrayList);
        if (!TextUtils.isEmpty(str)) {
            Bundle bundle = SearchResultReporter.INSTANCE.getCommonBundle();
            // When the reporter has no common bundle yet, the keyword is simply not recorded.
            if (bundle != null) {
                bundle.putString("input_keyword", str);
            }
        }
    }

    @Override
    public void hideHeader() {
        // A null loadingItem means the placeholder was already removed, so repeated calls do not
        // remove a second adapter.
        if (this.loadingItem != null) {
            removeLastAdapter();
            this.loadingItem = null;
        }
        this.keywordHeader.isFirstPage = false;
    }

    @Override
    public void showHeader() {
        if (this.loadingItem == null) {
            PlaceholderItemAdapter placeholderItemAdapter = new PlaceholderItemAdapter();
            this.loadingItem = placeholderItemAdapter;
            addAdapter(placeholderItemAdapter);
        }
        this.keywordHeader.isFirstPage = true;
    }

    @Override
    public void updateButton() {
        Objects.requireNonNull(this.keywordHeader);
    }
}
