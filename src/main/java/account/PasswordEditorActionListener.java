/*
 * Submits an EmailSignInFragment's login when the keyboard reports action id 2 (GO). It returns
 * true for every action id, so no editor action reaches the IME's default handling.
 */
package account;

import app.splitinstall.SplitUtils;
import android.view.KeyEvent;
import android.widget.TextView;

public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final EmailSignInFragment owner;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        EmailSignInFragment fragment = this.owner;
        int defaultValue = EmailSignInFragment.DEFAULT_VALUE8;
        SplitUtils.checkParameterNotNull(fragment, "this$0");
        // 2 is EditorInfo.IME_ACTION_GO
        if (actionId == 2) {
            fragment.submitLogin();
        }

        return true;
    }

    public PasswordEditorActionListener(EmailSignInFragment owner) {
        this.owner = owner;
    }
}
