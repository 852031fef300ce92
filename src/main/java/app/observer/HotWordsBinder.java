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

/**
 * Handles the hot-words response. It fills up to three popular-search cards and the popular tag
 * layout, and remembers the full list.
 */
public class HotWordsBinder extends ApiRequests.ResponseHandler {
  public final SearchFragment self;

  @Override
  public void onSuccess(Object obj, int code, Map headers) {
    SuggestResponse resp = (SuggestResponse) obj;
    // When the response has no words, nothing changes, and the cards, tags and title keep their
    // earlier state.
    if (CollectionUtils2.isNotEmpty(resp.words)) {
      CardViews cards = this.self.searchTabs;
      List<SuggestResponse.Word> hotSearchKeys = resp.words;
      // The cards are touched only in the new search mode (app_setting.search_mode_new); otherwise they stay as they were.
      if (AbilityConfig.getBoolean("app_setting.search_mode_new", false)) {
        if (hotSearchKeys.isEmpty()) {
          cards.firstPopularSearchView.setVisibility(View.GONE);
          cards.secondPopularSearchView.setVisibility(View.GONE);
          cards.thirdPopularSearchView.setVisibility(View.GONE);
        } else {
          // cards only show words of type 2
          List<SuggestResponse.Word> cardWords = new ArrayList<>();
          for (SuggestResponse.Word word : hotSearchKeys) {
            if (word.type == 2) {
              cardWords.add(word);
            }
          }
          // The cards are filled in order from the type-2 words, and the unused ones are hidden.
          // For example, two such words show cards one and two and hide card three.
          if (cardWords.isEmpty()) {
            cards.firstPopularSearchView.setVisibility(View.GONE);
            cards.secondPopularSearchView.setVisibility(View.GONE);
            cards.thirdPopularSearchView.setVisibility(View.GONE);
          } else {
            SuggestResponse.Word first = CollectionsKt.first(cardWords);
            cards.ivFirstCover.setImageURI(first.imageUrl);
            cards.tvFirstSearchKeyword.setText(first.word);
            cards.tvFirstWorkTitle.setText(first.title);
            cards.firstPopularSearchView.setOnClickListener(v -> self.onPopularWordClicked(first));
            cards.firstPopularSearchView.setVisibility(View.VISIBLE);
            if (cardWords.size() <= 1) {
              cards.secondPopularSearchView.setVisibility(View.GONE);
              cards.thirdPopularSearchView.setVisibility(View.GONE);
            } else {
              SuggestResponse.Word second = cardWords.get(1);
              cards.ivSecondCover.setImageURI(second.imageUrl);
              cards.tvSecondSearchKeyword.setText(second.word);
              cards.tvSecondWorkTitle.setText(second.title);
              cards.secondPopularSearchView.setOnClickListener(new DispatchingClickListener(cards, second, 0));
              cards.secondPopularSearchView.setVisibility(View.VISIBLE);
              if (cardWords.size() <= 2) {
                cards.thirdPopularSearchView.setVisibility(View.GONE);
              } else {
                SuggestResponse.Word third = cardWords.get(2);
                cards.ivThirdCover.setImageURI(third.imageUrl);
                cards.tvThirdSearchKeyword.setText(third.word);
                cards.tvThirdWorkTitle.setText(third.title);
                cards.thirdPopularSearchView.setOnClickListener(new com.luck.picture.lib.v_2(cards, third, 1));
                cards.thirdPopularSearchView.setVisibility(View.VISIBLE);
              }
            }
          }
        }
      }
      // The full list is kept here, whatever the filtering below does.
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
      this.self.popularTagLayout.setAdapter(new SearchTagAdapter(this, words));
      // The title is shown only while results are not visible.
      if (!this.self.resultVisible) {
        this.self.popularTitleView.setVisibility(View.VISIBLE);
      }
    }
  }

  public HotWordsBinder(SearchFragment searchFragment) {
    this.self = searchFragment;
  }
}
