/*
 * Records each text edit made while the fragment is editing a chat message, and forwards the
 * change to the content limit filter's spell checker when that filter exists.
 */
package app.contribution.role;

import android.util.Pair;

import app.callback4.TextChangeCallback;
import app.comic.model.ChatMessage;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;

public class BeldaVikInputTracker extends TextChangeCallback {
    public final BeldaVikEditFragment fragment;

    public BeldaVikInputTracker(BeldaVikEditFragment beldaVikEditFragment) {
        this.fragment = beldaVikEditFragment;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        ChatMessage chatMessage = this.fragment.editingContent;
        if (chatMessage == null) {
            // With no message being edited, neither the range list nor the spell checker is
            // updated.
            return;
        }
        // Stores where the edit starts, shifted by the message's textStartIndex, and its net
        // length change. Example: textStartIndex 4 and one character typed at 2 give (6, 1); three
        // characters deleted at 5 give (9, -3).
        this.fragment.selectionRanges.add(new Pair<>(Integer.valueOf(start + chatMessage.textStartIndex), Integer.valueOf(count - before)));
        if (this.fragment.contentLimitFilter != null) {
            this.fragment.contentLimitFilter.spellChecker.onTextChanged(text, start, before, count);
        }
    }
}
