/*
 * Receives the suggestion reply for a SuggestionAdapter, stores its list on the adapter and
 * announces the new rows.
 */
package ads5;

import app.util2.AbilityConfig;
import app.util2.ApiRequests;
import app.fiction.model.SearchResponse;

import java.util.ArrayList;
import java.util.Map;

public class SuggestionDataCallback extends ApiRequests.ResponseHandler {
    public final SuggestionAdapter adapter;

    public SuggestionDataCallback(SuggestionAdapter suggestionAdapter) {
        this.adapter = suggestionAdapter;
    }

    @Override // app.util2.ApiRequests.ResponseHandler
    public void onSuccess(Object obj, int i, Map map) {
        SearchResponse searchResponse = (SearchResponse) obj;
        // Read before items changes, so the inserted range starts at the old row count.
        int itemCount = this.adapter.getItemCount();
        SuggestionAdapter suggestionAdapter = this.adapter;
        // Content type 5 on page source 1, with the "new_audio_player" ability on, keeps at most
        // the first 3 results: 8 results become 3, and 2 stay 2. Any other case keeps the whole
        // list.
        if (suggestionAdapter.contentType == 5 && suggestionAdapter.pageSource == 1 && AbilityConfig.checkAbilityByKeys("new_audio_player", java.util.Collections.singletonList("AT"), java.util.Collections.singletonList("es"))) {
            ArrayList<SearchResponse.SearchResultItem> list = searchResponse.data;
            if (list != null && list.size() > 3) {
                this.adapter.items = searchResponse.data.subList(0, 3);
            } else {
                this.adapter.items = searchResponse.data;
            }
        } else {
            this.adapter.items = searchResponse.data;
        }
        SuggestionAdapter suggestionAdapter2 = this.adapter;
        // The row count goes from 0 to 1 on a first non-empty reply, inserting one row; a null or
        // empty list gives a range of 0.
        suggestionAdapter2.notifyItemRangeInserted(itemCount, suggestionAdapter2.getItemCount() - itemCount);
    }
}
