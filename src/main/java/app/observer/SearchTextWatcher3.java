package app.observer;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.StringUtils2;

public class SearchTextWatcher3 implements TextWatcher {
    public final SearchTabsFragment fragment;

    public SearchTextWatcher3(SearchTabsFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Suggestions are requested only while the suggestion layout is not VISIBLE (0), the text
        // differs from lastKeyword and the text is non-empty. Requests go through the throttler.
        if (this.fragment.suggestLayout.getVisibility() != 0 && !editable.toString().equals(this.fragment.lastKeyword) && StringUtils2.isNotEmpty(editable.toString())) {
            this.fragment.throttler.submit(new com.applovin.impl.mediation.j_2(this, editable, 4));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
