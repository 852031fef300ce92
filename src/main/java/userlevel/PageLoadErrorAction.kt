/*
 * When called with true, it hides the bkh view, sets the bkj text view to the bo0 string and shows
 * the bki view; when called with false, it changes nothing.
 */
package userlevel

import android.view.View
import android.widget.TextView
import com.toon.novel.ease.R
import mobi.renvitec.userlevel.UserLevelActivity

class PageLoadErrorAction(private val activity: UserLevelActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.findViewById<View>(R.id.bkh).visibility = View.GONE
            (activity.findViewById<View>(R.id.bkj) as TextView).setText(R.string.bo0)
            activity.findViewById<View>(R.id.bki).visibility = View.VISIBLE
        }
    }
}
