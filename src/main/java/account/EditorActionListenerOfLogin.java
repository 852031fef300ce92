/*
 * Forwards the soft keyboard's action on the registration form to the owning
 * EmailRegisterFragment. Action id 2 (GO) runs onRegisterClicked. Every action, GO or not, returns
 * true, so none falls through to the IME's default handling.
 */
package account;

import app.splitinstall.SplitUtils;
import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListenerOfLogin implements TextView.OnEditorActionListener {
    public final EmailRegisterFragment owner;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        EmailRegisterFragment fragment = this.owner;
        int state = EmailRegisterFragment.STATE_NONE;
        SplitUtils.checkParameterNotNull(fragment, "this$0");
        // 2 is EditorInfo.IME_ACTION_GO
        if (actionId == 2) {
            fragment.onRegisterClicked();
        }

        return true;
    }

    public EditorActionListenerOfLogin(EmailRegisterFragment owner) {
        this.owner = owner;
    }
}
