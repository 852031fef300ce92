/*
 * Turns the hot-word response into the search screen's popular-word UI. onSuccess casts the result
 * to SuggestResponse and acts only when its word list is non-empty: it fills up to three image
 * cards, stores the full list on the fragment and rebuilds the tag layout. The
 * app_setting.search_mode_new flag splits words by type between cards and tags. With the flag off,
 * the cards are left alone and every word becomes a tag. An empty list leaves the fragment's views
 * and popularWords unchanged.
 */
package app.observer;

import app.util2.AbilityConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;
import app.search3.SuggestResponse;
import app.util2.ApiRequests;
import app.clickhandler.CardViews;
import app.clickhandler.DispatchingClickListener;
import kotlin.collections.CollectionsKt;
import renvitec.function.search.fragment.SearchFragment;
import android.view.View;

public class HotWordsBinder extends ApiRequests.ResponseHandler {
  /**
   * Fragment whose views and fields get updated, and which also receives the card clicks.
   */
  public final SearchFragment self;

  @Override
  public void onSuccess(Object obj, int code, Map headers) {
    // The handler receives a plain Object, so a response of any other type fails here with
    // ClassCastException.
    SuggestResponse resp = (SuggestResponse) obj;
    if (CollectionUtils2.isNotEmpty(resp.words)) {
      CardViews cards = this.self.searchTabs;
      List<SuggestResponse.Word> hotSearchKeys = resp.words;
      // The cards are touched only in the new search mode (app_setting.search_mode_new); otherwise they stay as they were.
      if (AbilityConfig.getBoolean("app_setting.search_mode_new", false)) {
        if (hotSearchKeys.isEmpty()) {
          cards.firstRoot.setVisibility(View.GONE);
          cards.secondRoot.setVisibility(View.GONE);
          cards.thirdRoot.setVisibility(View.GONE);
        } else {
          // cards only show words of type 2
          List<SuggestResponse.Word> cardWords = new ArrayList<>();
          for (SuggestResponse.Word word : hotSearchKeys) {
            if (word.type == 2) {
              cardWords.add(word);
            }
          }
          if (cardWords.isEmpty()) {
            cards.firstRoot.setVisibility(View.GONE);
            cards.secondRoot.setVisibility(View.GONE);
            cards.thirdRoot.setVisibility(View.GONE);
          } else {
            // Cards are filled in list order. Example: word types [1, 2, 2, 1] give two card
            // words, so the first and second cards show them and the third is hidden.
            SuggestResponse.Word first = CollectionsKt.first(cardWords);
            cards.firstImage.setImageURI(first.imageUrl);
            cards.firstTitle.setText(first.word);
            cards.firstSubtitle.setText(first.title);
            // Each lambda captures its own word, so tapping a card reports the word that card
            // shows.
            cards.firstRoot.setOnClickListener(v -> self.onPopularWordClicked(first));
            cards.firstRoot.setVisibility(View.VISIBLE);
            if (cardWords.size() <= 1) {
              cards.secondRoot.setVisibility(View.GONE);
              cards.thirdRoot.setVisibility(View.GONE);
            } else {
              SuggestResponse.Word second = cardWords.get(1);
              cards.secondImage.setImageURI(second.imageUrl);
              cards.secondTitle.setText(second.word);
              cards.secondSubtitle.setText(second.title);
              cards.secondRoot.setOnClickListener(v -> self.onPopularWordClicked(second));
              cards.secondRoot.setVisibility(View.VISIBLE);
              if (cardWords.size() <= 2) {
                cards.thirdRoot.setVisibility(View.GONE);
              } else {
                SuggestResponse.Word third = cardWords.get(2);
                cards.thirdImage.setImageURI(third.imageUrl);
                cards.thirdTitle.setText(third.word);
                cards.thirdSubtitle.setText(third.title);
                cards.thirdRoot.setOnClickListener(v -> self.onPopularWordClicked(third));
                cards.thirdRoot.setVisibility(View.VISIBLE);
              }
            }
          }
        }
      }
      // popularWords gets the unfiltered list, type-1 and type-2 words alike, even when the tags
      // and cards show only subsets of it.
      this.self.popularWords = resp.words;
      List<SuggestResponse.Word> words;
      // In the same new search mode, the tags keep only type-1 words, so type-2 words appear
      // only as cards. Otherwise every word becomes a tag.
      if (AbilityConfig.getBoolean("app_setting.search_mode_new", false)) {
        // tags only show words of type 1
        words = new ArrayList<>();
        for (SuggestResponse.Word word : resp.words) {
          if (word.type == 1) {
            words.add(word);
          }
        }
      } else {
        words= resp.words;
      }
      // Each successful response installs a new adapter in place of the old one.
      this.self.popularTagLayout.setAdapter(new SearchTagAdapter(this, words));
      // While search results are visible, the title's visibility is left as it is rather than
      // hidden.
      if (!this.self.resultVisible) {
        this.self.popularTitleView.setVisibility(View.VISIBLE);
      }
    }
  }

  public HotWordsBinder(SearchFragment searchFragment) {
    this.self = searchFragment;
  }
}
