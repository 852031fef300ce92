package app.observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;
import app.search3.SuggestResponse;
import app.util2.ApiRequests;

/**
 * Handles the hot-words response of SearchTabsFragment: the full list is kept in hotWords and
 * each word becomes a tag of the hot tag layout. A response without words changes nothing.
 */
public class WordListCallback implements ApiRequests.ResponseListener<SuggestResponse> {
  public final SearchTabsFragment fragment;

  public WordListCallback(SearchTabsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(SuggestResponse response, int code, Map<String, List<String>> map) {
    if (response == null || CollectionUtils2.isEmpty(response.words)) {
      return;
    }
    fragment.hotWords = response.words;
    // The tag click listener reads each tag as its word.
    List<String> keys = new ArrayList<>();
    for (SuggestResponse.Word word : response.words) {
      keys.add(word.word);
    }
    fragment.hotTagLayout.setAdapter(new SearchHistoryAdapter(fragment, keys));
  }
}
