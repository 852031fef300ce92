/*
 * Passes the check-in list to the activity's task adapter, and resets the adapter instead when the
 * list is null or empty.
 */
package app.listeners

import java.util.ArrayList
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity

class AuthorCheckInListObserver(private val activity: AuthorCheckInActivity) :
    Function1<ArrayList<*>?, Unit> {
    override fun invoke(p1: ArrayList<*>?) {
        if (p1.isNullOrEmpty()) {
            activity.taskAdapter.reset()
        } else {
            activity.taskAdapter.setData(p1)
        }
    }
}
