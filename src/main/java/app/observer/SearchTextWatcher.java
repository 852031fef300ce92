package app.observer;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.StringUtils2;
import renvitec.function.search.fragment.SearchFragment;

/**
 * Watches the search input of a SearchFragment and passes qualifying edits on to its
 * inputDebouncer.
 */
public class SearchTextWatcher implements TextWatcher {
  public final SearchFragment self;
  @Override
  public void afterTextChanged(Editable s) {
    // Text equal to lastQuery is skipped, and so is empty text. Only other edits are passed to the
    // debouncer, not run directly.
    if (!s.toString().equals(this.self.lastQuery) && StringUtils2.isNotEmpty(s.toString())) {
      // The text asks for suggestions once typing pauses; they arrive in the view model's
      // autoCompleteResultLive, which the fragment shows in the input's dropdown.
      this.self.inputDebouncer.debounce(() -> {
        String text = s.toString();
        if (this.self.searchViewModel != null && !text.equals(this.self.lastQuery)
            && StringUtils2.isNotEmpty(text)) {
          this.self.searchViewModel.fetchAutoComplete(text);
        }
      });
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  public SearchTextWatcher(SearchFragment searchFragment) {
    this.self = searchFragment;
  }
}
