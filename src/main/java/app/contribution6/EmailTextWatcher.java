/*
 * Only afterTextChanged reacts; the other two callbacks are empty, so the button state follows the
 * field's final text after each edit.
 */
package app.contribution6;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.StringUtils2;

/**
 * The apply-contract dialog can be submitted only while its email field holds text.
 */
public final class EmailTextWatcher implements TextWatcher {
    public final ApplyContractDialog dialog;

    public EmailTextWatcher(ApplyContractDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads dialog.submitButton on every edit, so the dialog must set that field before this
        // watcher is attached.
        dialog.submitButton.setEnabled(StringUtils2.isNotEmpty(s.toString()));
    }
}
