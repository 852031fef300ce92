/*
 * Marks ContributionEditFragment's contribution view model as changed on any edit of the watched
 * field; WorkInfoCallback attaches one to each title view.
 */
package app.contribution6;

import android.text.Editable;
import android.text.TextWatcher;

public class TextChangeWatcher implements TextWatcher {
    public final ContributionEditFragment owner;

    public TextChangeWatcher(ContributionEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The edited text itself is ignored, and this class only ever sets the flag to true, never
        // back to false.
        owner.contributionViewModel.contentChanged = true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
