/*
 * Runs a tag search when the keyboard action fires in the search field. It marks the activity as
 * having searched, then asks TagFilterViewModel to filter tags by the field's current text,
 * passing an OtherListAction built on the same view model.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionSearchTagActivity;
import app.contribution3.OtherListAction;
import app.contribution3.TagFilterViewModel;

public final class SearchTagEditorActionListener implements TextView.OnEditorActionListener {
    public final ContributionSearchTagActivity activity;
    public final EditText editText;

    /**
     * Every action id and key event is handled the same way. Returning true consumes the action,
     * so the default editor handling does not run.
     */
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ContributionSearchTagActivity contributionSearchTagActivity = this.activity;
        EditText editText2 = this.editText;
        int i = ContributionSearchTagActivity.INITIAL_VALUE;
        // Set before filtering, so the flag is true even when the filter finds nothing.
        contributionSearchTagActivity.hasSearched = true;
        TagFilterViewModel viewModel = contributionSearchTagActivity.getViewModel();
        // Text is used as typed and untrimmed; an empty field still filters, with an empty
        // keyword.
        String keyword = editText2.getText().toString();
        Objects.requireNonNull(viewModel);
        viewModel.filterTags(keyword, new OtherListAction(viewModel));
        return true;
    }

    public SearchTagEditorActionListener(ContributionSearchTagActivity contributionSearchTagActivity, EditText editText2) {
        this.activity = contributionSearchTagActivity;
        this.editText = editText2;
    }
}
