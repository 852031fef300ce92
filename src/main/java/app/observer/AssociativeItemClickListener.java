/*
 * Handles a tap on a SearchTabsFragment suggestion row. Suggestions of type 2 also switch the
 * ViewPager2 to a tab before the keyword is submitted. A null item is ignored. The values go into
 * the fragment's shared trackingBundle, and putString and putInt replace any earlier values under
 * the same keys.
 */
package app.observer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewpager2.widget.ViewPager2;

import mobi.renvitec.common.event.EventReporter;
import app.feed.model.CategoryListResponse.CategoryItem;

/**
 * Handles taps on a suggestion in SearchTabsFragment.
 */
public final class AssociativeItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchTabsFragment fragment;

    public AssociativeItemClickListener(SearchTabsFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        SearchTabsFragment searchFragment = this.fragment;
        CategoryItem item = searchFragment.suggestAdapter.getItem(i);
        if (item != null) {
            searchFragment.saveKeywordArgs("自动提示联想词", searchFragment.searchInput.getTextBeforeReplace());
            Bundle bundle = searchFragment.trackingBundle;
            bundle.putString("automated_keyword", item.name);
            // The stored position is one-based, so i = 4 is recorded as 5.
            bundle.putInt("automated_keyword_position", i + 1);
            // Only type 2 items move the pager; other items keep the current tab.
            if (item.type == 2) {
                ViewPager2 viewPager2 = searchFragment.viewPager;
                int size = searchFragment.typeItems.size();
                // With tab ids [3, 10, 7] the loop stops at i3 = 1. With ids [3, 7] it runs past
                // the end and falls back to 0.
                int i3 = 0;
                // Select the tab whose id is 10, or the first tab when none matches
                while (true) {
                    if (i3 >= size) {
                        i3 = 0;
                        break;
                    } else if (searchFragment.typeItems.get(i3).getId() == 10) {
                        break;
                    } else {
                        i3++;
                    }
                }
                viewPager2.setCurrentItem(i3);
            }
            // setCurrentItem has already run at this point, and search_text below is read after
            // submitKeyword returns.
            searchFragment.submitKeyword(item.name);
            Bundle bundle2 = new Bundle();
            bundle2.putString("search_text", searchFragment.searchInput.getText().toString());
            bundle2.putString("associative_text", item.name);
            EventReporter.reportBundle("search_associative_text_click", bundle2);
        }
    }
}
