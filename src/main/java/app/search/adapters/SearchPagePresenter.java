/*
 * Builds the search results page as a chain of adapters: the results adapter, then a trailing
 * placeholder row, added at the end of the composite. The constructor copies tab details into a
 * FragmentInfo whose callback leads back to this page, and writes any non-empty keyword into the
 * shared reporting bundle. showHeader and hideHeader add or drop the trailing placeholder and
 * mirror that state in the results adapter's isLoading flag. updateButton restyles and disables
 * the no-data panel's report text.
 */
package app.search.adapters;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AbilityConfig;
import com.toon.novel.ease.R;

import app.search.SearchNoDataHolder;
import app.diagnostics2.SearchResultReporter;
import app.splitinstall.SplitUtils;

import fragment.state.FragmentInfo;
import fragment.state.TabFragmentInfo;

import java.util.ArrayList;

public class SearchPagePresenter extends SearchPageBase {
    public final SearchResultAdapter resultsAdapter;

    public SearchPagePresenter(TabFragmentInfo tabFragmentInfo) {
        this.listener = tabFragmentInfo.listener;
        // Capacity for the two adapters added below.
        ArrayList<RecyclerView.Adapter> arrayList = new ArrayList<>(2);
        FragmentInfo fragmentInfo = new FragmentInfo();
        fragmentInfo.index = tabFragmentInfo.index;
        fragmentInfo.fragment = tabFragmentInfo.fragment;
        fragmentInfo.tab = tabFragmentInfo.tab;
        fragmentInfo.visible = tabFragmentInfo.enabled;
        fragmentInfo.listener = new InnerCallback(this);
        SearchResultAdapter searchResultAdapter = new SearchResultAdapter(fragmentInfo);
        this.resultsAdapter = searchResultAdapter;
        arrayList.add(searchResultAdapter);
        arrayList.add(this.loadingItem);
        // Inserting at the current entry count appends after any adapters already there, keeping
        // the results before the placeholder.
        insertAdapters(this.entries.size(), arrayList);
        if (!TextUtils.isEmpty(tabFragmentInfo.key)) {
            String key = tabFragmentInfo.key;
            SplitUtils.checkParameterNotNull(key, "keyword");
            Bundle bundle = SearchResultReporter.INSTANCE.getCommonBundle();
            // If no reporting bundle exists yet, the keyword is not recorded.
            if (bundle != null) {
                bundle.putString("input_keyword", key);
            }
        }
    }

    @Override
    public void hideHeader() {
        // A null placeholder means it was already removed, so repeated calls remove at most one
        // adapter.
        if (this.loadingItem != null) {
            // This drops the last adapter in the chain, which is the placeholder only while
            // nothing has been appended after it.
            removeLastAdapter();
            this.loadingItem = null;
        }
        this.resultsAdapter.isLoading = false;
    }

    @Override
    public void showHeader() {
        // This check keeps at most one placeholder. A new one is appended at the end.
        if (this.loadingItem == null) {
            PlaceholderItemAdapter placeholderItemAdapter = new PlaceholderItemAdapter();
            this.loadingItem = placeholderItemAdapter;
            addAdapter(placeholderItemAdapter);
        }
        this.resultsAdapter.isLoading = true;
    }

    @Override
    public void updateButton() {
        // Does nothing while the results adapter has no no-data holder.
        SearchNoDataHolder searchNoDataHolder = this.resultsAdapter.getNoDataHolder();
        if (searchNoDataHolder != null) {
            // A type-8 model in the new search mode (app_setting.search_mode_new) shows plain text
            // with no background; otherwise the text gets the drawable background.
            if (AbilityConfig.getBoolean("app_setting.search_mode_new", false) && searchNoDataHolder.getModel().index == 8) {
                searchNoDataHolder.reportText.setBackground(null);
                searchNoDataHolder.reportText.setText(R.string.a8n);
            } else {
                searchNoDataHolder.reportText.setBackgroundResource(R.drawable.aq9);
                searchNoDataHolder.reportText.setText(searchNoDataHolder.getParentView().getContext().getString(R.string.a8o));
            }
            // The report text ends up disabled in both branches.
            searchNoDataHolder.reportText.setEnabled(false);
        }
    }
}
