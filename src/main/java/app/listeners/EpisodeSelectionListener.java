/*
 * Listens to selection changes in the episode content editor; only a settled selection has an
 * effect, reopening the keyboard for contentEditText while the activity's isInputDisabled flag is
 * set.
 */
package app.listeners;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import mobi.renvitec.widget.textview.SelectionNotifyEditText;

public class EpisodeSelectionListener implements SelectionNotifyEditText.SelectionChangeListener {
    public final ContributionEpisodeEditActivity activity;

    public EpisodeSelectionListener(final ContributionEpisodeEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Intermediate selection moves are ignored; only onSelectionSettled reacts.
     */
    @Override
    public void onSelectionUpdate(int start, int end) {
    }

    @Override
    public void onSelectionSettled() {
        final ContributionEpisodeEditActivity activity = this.activity;
        if (activity.isInputDisabled) {
            activity.showKeyboardForEditText(activity.contentEditText);
        }
    }
}
