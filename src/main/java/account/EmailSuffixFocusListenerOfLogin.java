/*
 * Gives the registration form the same focus behaviour as the sign-in screen. On an
 * EmailRegisterFragment, the suffix suggestion list and keyboard view are shown while the field is
 * focused and set to GONE when it loses focus. A null view raises an uninitialized-property error.
 */
package account;

import app.splitinstall.SplitUtils;
import android.view.View;

public final class EmailSuffixFocusListenerOfLogin implements View.OnFocusChangeListener {
    public final EmailRegisterFragment owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EmailRegisterFragment fragment = this.owner;
        int state = EmailRegisterFragment.STATE_NONE;
        SplitUtils.checkParameterNotNull(fragment, "this$0");
        View suffixList = fragment.rvAutoCompleteEmailSuffix;
        if (suffixList == null) {
            SplitUtils.throwUninitialized("rvAutoCompleteEmailSuffix");
            // The throw null after the helper makes sure this branch never continues with a null
            // view.
            throw null;
        } else {
            suffixList.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            View keyboard = fragment.keyboardView;
            if (keyboard == null) {
                SplitUtils.throwUninitialized("keyboardView");
                throw null;
            } else {
                // The keyboard view always follows the same visibility as the suffix list, so the
                // two appear and disappear together.
                keyboard.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        }
    }

    public EmailSuffixFocusListenerOfLogin(EmailRegisterFragment owner) {
        this.owner = owner;
    }
}
