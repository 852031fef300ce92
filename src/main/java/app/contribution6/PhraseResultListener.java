/*
 * Fragment result listener that takes the phrase stored under KEY_RESULT_PHRASE and hands it, with
 * index 0, to PhraseTagFragment's view model through addQuickWord.
 */
package app.contribution6;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import java.util.Objects;

public final class PhraseResultListener implements FragmentResultListener {
    public final PhraseTagFragment owner;

    public final void onFragmentResult(String requestKey, Bundle result) {
        PhraseTagFragment phraseTagFragment = this.owner;
        int typeNone = PhraseTagFragment.TYPE_NONE;
        Objects.requireNonNull(phraseTagFragment);
        // getString gives null when the key is absent, and that null is passed on to addQuickWord
        // unchanged.
        String phrase = result.getString("KEY_RESULT_PHRASE");
        phraseTagFragment.viewModel.addQuickWord(0, phrase);
    }

    public PhraseResultListener(PhraseTagFragment phraseTagFragment) {
        this.owner = phraseTagFragment;
    }
}
