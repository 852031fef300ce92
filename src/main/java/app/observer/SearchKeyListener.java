/*
 * Handles key presses on the community search input. On an Enter key-down with non-empty text, it
 * publishes the text as the current keyword and, if the keyword is new, puts it at the head of the
 * view model's keyword history list.
 */
package app.observer;

import app.splitinstall.SplitUtils;
import android.view.KeyEvent;
import android.view.View;

import ui.binding.ContributionFormBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import renvitec.function.search.fragment.CommunitySearchFragment;
import search.SearchViewModel;
import app.util2.StringUtils2;

public final class SearchKeyListener implements View.OnKeyListener {
    public final ContributionFormBinding binding;
    public final CommunitySearchFragment fragment;

    public SearchKeyListener(ContributionFormBinding contributionFormBinding, CommunitySearchFragment communitySearchFragment) {
        this.binding = contributionFormBinding;
        this.fragment = communitySearchFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        ContributionFormBinding this_apply = this.binding;
        CommunitySearchFragment this$0 = this.fragment;
        int defaultTab = CommunitySearchFragment.DEFAULT_TAB;
        SplitUtils.checkParameterNotNull(this_apply, "$this_apply");
        SplitUtils.checkParameterNotNull(this$0, "this$0");
        SplitUtils.checkParameterNotNull(keyEvent, "event");
        // 66 is KeyEvent.KEYCODE_ENTER and 0 is ACTION_DOWN, so only a press of Enter passes.
        // Returning false leaves every other key, and Enter on empty text, to the default
        // handling.
        if (keyCode != 66 || !StringUtils2.isNotEmpty(this_apply.searchInput.getText().toString()) || keyEvent.getAction() != 0) {
            return false;
        }
        String key = this_apply.searchInput.getText().toString();
        SearchViewModel viewModel = this$0.getViewModel();
        Objects.requireNonNull(viewModel);
        SplitUtils.checkParameterNotNull(key, "key");
        viewModel.getKeywordLiveData().setValue(key);
        SearchViewModel viewModel2 = this$0.getViewModel();
        Objects.requireNonNull(viewModel2);
        List<String> keywordList = viewModel2.getKeywordListLiveData().getValue();
        // A repeated keyword still updates the keyword value but leaves the history order alone:
        // with history [b, a], entering a returns here and the list stays [b, a].
        if (keywordList == null ? false : keywordList.contains(key)) {
            return true;
        }
        if (viewModel2.getKeywordListLiveData().getValue() == null) {
            viewModel2.getKeywordListLiveData().setValue(new ArrayList<>());
        }
        List<String> keywordList2 = viewModel2.getKeywordListLiveData().getValue();
        if (keywordList2 != null) {
            // The history is kept newest first, so entering c on [b, a] gives [c, b, a].
            keywordList2.add(0, key);
        }
        androidx.lifecycle.MutableLiveData<List<String>> keywordListData = viewModel2.getKeywordListLiveData();
        // Mutating the list does not notify observers, but setting the same list back does, so
        // observers see the insertion.
        keywordListData.setValue(keywordListData.getValue());
        return true;
    }
}
