/*
 * Fills the owner's suggestion list from a keyword lookup response, but only when the response
 * still matches what is typed in the search box.
 */
package app.observer;

import java.util.Map;

import app.adapters.HighlightListAdapter;
import app.buffer.CollectionUtils2;
import app.feed.model.CategoryListResponse;
import app.util2.ApiRequests;

public class KeywordSearchCallback extends ApiRequests.ResponseHandler {
    public final String keyword;
    public final SearchTabsFragment owner;

    public KeywordSearchCallback(SearchTabsFragment searchPage, String str) {
        this.owner = searchPage;
        this.keyword = str;
    }

    @Override
    public void onSuccess(Object obj, int code, Map map) {
        CategoryListResponse categoryListResponse = (CategoryListResponse) obj;
        String currentText = this.owner.searchInput.getText().toString();
        // A reply for an older keyword is dropped once the text has moved on: if "ab" is typed and
        // the reply for "a" arrives, nothing changes. Empty data leaves the old items in place.
        // The list is filled only while suggestLayout has visibility 8, which is View.GONE.
        if (this.keyword.equals(currentText) && CollectionUtils2.isNotEmpty(categoryListResponse.data) && this.owner.suggestLayout.getVisibility() == 8) {
            this.owner.suggestAdapter.setKeyWord(this.keyword);
            HighlightListAdapter highlightListAdapter = this.owner.suggestAdapter;
            highlightListAdapter.setItems(categoryListResponse.data);
            highlightListAdapter.notifyDataSetChanged();
        }
    }
}
