/*
 * Watches an input field of BeldaVikEditFragment: it switches between the clear control and the
 * action control depending on whether the text is empty, and passes each change to the input limit
 * filter's spell checker when that filter exists.
 */
package app.contribution.role;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;

public class BeldaVikTextWatcher implements TextWatcher {
    public final BeldaVikEditFragment fragment;

    public BeldaVikTextWatcher(BeldaVikEditFragment beldaVikEditFragment) {
        this.fragment = beldaVikEditFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 0 is View.VISIBLE and 8 is View.GONE, so exactly one control shows: any text shows
        // clearText, empty text shows actionText.
        if (editable.length() > 0) {
            this.fragment.clearText.setVisibility(0);
            this.fragment.actionText.setVisibility(8);
        } else {
            this.fragment.clearText.setVisibility(8);
            this.fragment.actionText.setVisibility(0);
        }
    }

    /**
     * No work is needed before a change; the method exists only because TextWatcher requires it.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (this.fragment.inputLimitFilter != null) {
            this.fragment.inputLimitFilter.spellChecker.onTextChanged(text, start, before, count);
        }
    }
}
