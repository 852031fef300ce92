/*
 * Closes a bottom menu, then passes the selected item on unchanged to another result callback, so
 * the menu is already gone when the next handler runs.
 */
package app.comment4;

import app.callback4.ResultCallback;

public final class DismissThenForwardCallback implements ResultCallback {
    public final app.menu.BottomMenuDialog commentManageFragment;
    public final ResultCallback listener;

    public DismissThenForwardCallback(app.menu.BottomMenuDialog commentManageFragment, ResultCallback listener) {
        this.commentManageFragment = commentManageFragment;
        this.listener = listener;
    }

    @Override
    public final void onResult(Object obj) {
        androidx.fragment.app.DialogFragment fragment = commentManageFragment;
        ResultCallback listener = this.listener;
        // The result must be an Integer or null, or the cast throws. The forwarded listener is
        // called without a null check.
        Integer id = (Integer) obj;

        fragment.dismissAllowingStateLoss();
        listener.onResult(id);
    }
}
