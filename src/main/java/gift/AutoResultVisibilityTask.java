/*
 * Shows or hides the fragment's autoResultLay view when run; as a Runnable, the change can be
 * posted to a handler or view to run later.
 */
package gift;

import android.view.View;

import app.splitinstall.SplitUtils;

import mobi.renvitec.im.widget.fragment.FriendsListFragment;

public final class AutoResultVisibilityTask implements Runnable {
    public final FriendsListFragment this$0;
    public final boolean visible;

    public AutoResultVisibilityTask(FriendsListFragment friendsListFragment, boolean visible) {
        this.this$0 = friendsListFragment;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FriendsListFragment friendsListFragment = this.this$0;
        boolean show = this.visible;
        SplitUtils.checkParameterNotNull(friendsListFragment, "this$0");
        View view = friendsListFragment.getBinding().autoResultLay;
        SplitUtils.requireNonNullNamed(view, "binding.autoResultLay");
        // true sets View.VISIBLE (0) and false sets View.GONE (8), so a hidden layout takes no
        // space.
        view.setVisibility(show ? 0 : 8);
    }
}
