/*
 * Mirrors every edit of the outline title into the view model and enables the title bar's action
 * text only while the view model reports a title.
 */
package app.listeners;

import android.text.Editable;

import app.callback4.TextChangeCallback;
import renvitec.mobi.contribution.acitvity.ContributionEditOutlineActivity;

public class OutlineTextWatcher extends TextChangeCallback {
    public final ContributionEditOutlineActivity activity;

    public OutlineTextWatcher(ContributionEditOutlineActivity contributionEditOutlineActivity) {
        this.activity = contributionEditOutlineActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.activity.viewModel.titleData.setValue(editable.toString());
        // This runs on every edit, after the new text has been stored in titleData.
        this.activity.titleBar.actionTextView.setEnabled(this.activity.viewModel.hasTitle());
    }
}
