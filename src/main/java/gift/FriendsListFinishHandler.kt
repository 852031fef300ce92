/*
 * Closes the fragment's activity when a non-null user arrives; null is ignored, and a detached
 * fragment has no activity to close.
 */
package gift

import app.model4.UserInfo
import mobi.renvitec.im.widget.fragment.FriendsListFragment

internal class FriendsListFinishHandler(
    private val fragment: FriendsListFragment
) : (UserInfo?) -> Unit {
    override fun invoke(it: UserInfo?) {
        if (it != null) {
            fragment.activity?.finish()
        }
    }
}
