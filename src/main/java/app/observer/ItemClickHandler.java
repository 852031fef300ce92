/*
 * One item click listener serves two screens, chosen by the type given at construction. Type 0
 * handles suggestion taps in SearchMoreActivity, and any other type handles tab clicks in
 * ChannelActivity. The search branch builds a fresh common report bundle, may switch the result
 * pager, sets the keyword and then reports a click event. The channel branch selects the tab and
 * scrolls the list to that tab's header.
 */
package app.observer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Objects;

import renvitec.function.search.fragment.SearchMoreActivity;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.home.channel.ChannelActivity;
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView;
import app.feed.model.CategoryListResponse.CategoryItem;
import app.diagnostics2.SearchResultReporter;
import belnotra.BasePageActivity;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int type;
    /**
     * Stored as Object and cast by each branch, so an activity whose class does not match type
     * throws ClassCastException.
     */
    public final Object activity;

    public ItemClickHandler(BasePageActivity basePageActivity, int i) {
        this.type = i;
        this.activity = basePageActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.type) {
            case 0: {
                SearchMoreActivity searchMoreActivity = (SearchMoreActivity) this.activity;
                CategoryItem item = searchMoreActivity.getSuggestAdapter().getItem(i);
                // A null suggestion is ignored.
                if (item != null) {
                    SearchResultReporter searchLogger = SearchResultReporter.INSTANCE;
                    ThemeAutoCompleteTextView etSearch = searchMoreActivity.etSearch;
                    String textBeforeReplace = etSearch.getTextBeforeReplace();
                    String name = item.name;
                    Objects.requireNonNull(searchLogger);
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword_source", "自动提示联想词");
                    bundle.putString("input_keyword", textBeforeReplace);
                    bundle.putString("automated_keyword", name);
                    bundle.putInt("automated_keyword_position", i + 1);
                    // Replaces the shared common bundle before setKeyword runs. The bundle holds
                    // the typed text, the suggestion and its one-based position, so row i = 2 is
                    // stored as 3.
                    SearchResultReporter.INSTANCE.setCommonBundle(bundle);
                    // Type 2 suggestions move the pager to the index that findTypeIndex returns
                    // for 10.
                    if (item.type == 2) {
                        ViewPager2 vpSearch = searchMoreActivity.vpSearch;
                        vpSearch.setCurrentItem(searchMoreActivity.findTypeIndex(10));
                    }
                    searchMoreActivity.setKeyword(item.name);
                    SearchResultReporter searchLogger2 = SearchResultReporter.INSTANCE;
                    AutoCompleteTextView autoCompleteTextView = searchMoreActivity.etSearch;
                    // search_text is read after setKeyword, so it is whatever the input shows at
                    // that point.
                    String keyword = autoCompleteTextView.getText().toString();
                    String associativeName = item.name;
                    Objects.requireNonNull(searchLogger2);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("search_text", keyword);
                    bundle2.putString("associative_text", associativeName);
                    EventReporter.reportBundle("search_associative_text_click", bundle2);
                }
                return;
            }
            default: {
                ChannelActivity channelActivity = (ChannelActivity) this.activity;
                channelActivity.onTabSelected(view);
                // When i is -1 the tab is still selected, but the list is not scrolled.
                if (i != -1) {
                    LinearLayoutManager manager = channelActivity.getLayoutManager();
                    // getOrNull returns null when i is past the end of the header list, and the
                    // list then scrolls to 0. For example, with headers [0, 12, 30], i = 1 scrolls
                    // to 12 and i = 5 scrolls to 0.
                    Integer position = kotlin.collections.CollectionsKt.getOrNull(channelActivity.getListState().getHeaderY4(), i);
                    // An offset of 0 puts the target item at the list's start edge.
                    manager.scrollToPositionWithOffset(position != null ? position.intValue() : 0, 0);
                }
                return;
            }
        }
    }
}
