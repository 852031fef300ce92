/*
 * Toggles an EmailSignInFragment between two looks as the watched field gains or loses focus. The
 * logo image and guide text change, and the chosen state is stored in the fragment's showGuide
 * field, which the next focus change reads back.
 */
package account;

import app.splitinstall.SplitUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.util2.ConditionalSelector;

public final class PasswordVisibilityFocusListener implements View.OnFocusChangeListener {
    public final EmailSignInFragment owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EmailSignInFragment fragment = this.owner;
        int defaultValue = EmailSignInFragment.DEFAULT_VALUE8;
        SplitUtils.checkParameterNotNull(fragment, "this$0");
        // Losing focus always yields true. Gaining focus flips the stored value: with showGuide
        // true, it becomes false; with showGuide false, it becomes true. Only an actual change
        // updates the logo, the text and showGuide.
        boolean show = !hasFocus || !fragment.showGuide;
        if (show != fragment.showGuide) {
            SimpleDraweeView logo = fragment.getLogoView();
            if (logo != null) {
                // The logo view may be absent, in which case only the text and showGuide change.
                logo.setActualImageResource(show ? R.drawable.a90 : R.drawable.a8p);
            }
            fragment.showGuideText(((Number) ConditionalSelector.INSTANCE.select(show, fragment.getTextSizeLimits().getFirst(), R.string.akn)).intValue());
            fragment.showGuide = show;
        }
    }

    public PasswordVisibilityFocusListener(EmailSignInFragment owner) {
        this.owner = owner;
    }
}
