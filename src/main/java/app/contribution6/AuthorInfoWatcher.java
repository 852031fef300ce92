package app.contribution6;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the author info inputs: every change re-checks whether the submit button may be
 * enabled.
 */
public final class AuthorInfoWatcher implements TextWatcher {
    public final AuthorInfoFragment fragment;

    public AuthorInfoWatcher(AuthorInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateSubmitState();
    }
}
