/*
 * Dialog button handler that removes one quick-word entry from PhraseTagFragment's view model, at
 * the position captured when the listener was made. It then republishes the list through the
 * quickWords LiveData and saves it.
 */
package app.contribution6;

import android.app.Dialog;
import android.view.View;

import app.contribution3.EditViewModel;

import app.dialog2.BaseDialogBuilder;

public final class ItemRemoveListener implements BaseDialogBuilder.ButtonClickListener {
    public final PhraseTagFragment owner;

    public final int position;

    public final void onClick(Dialog dialog, View view) {
        PhraseTagFragment phraseTagFragment = this.owner;
        int position = this.position;
        EditViewModel editViewModel = phraseTagFragment.viewModel;
        // position must still index the list when the button is clicked, since List.remove throws
        // IndexOutOfBoundsException otherwise.
        editViewModel.quickWordList.remove(position);
        // The same list instance is set again, so quickWords observers are notified of the
        // removal.
        editViewModel.quickWords.setValue(editViewModel.quickWordList);
        editViewModel.saveQuickWords();
    }

    public ItemRemoveListener(PhraseTagFragment phraseTagFragment, int position) {
        this.owner = phraseTagFragment;
        this.position = position;
    }
}
