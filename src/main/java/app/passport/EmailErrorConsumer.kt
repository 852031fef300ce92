/*
 * Shows the given error text in R.id.tv_error, or hides that view when the message is null; an
 * empty string still shows it.
 */
package app.passport

import android.view.View
import android.widget.TextView
import com.toon.novel.ease.R
import mobi.renvitec.passport.activity.EmailChangeActivity

class EmailErrorConsumer(private val activity: EmailChangeActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        val errorTv = activity.findViewById<TextView>(R.id.tv_error)
        errorTv.visibility = if (it != null) View.VISIBLE else View.GONE
        errorTv.text = it
    }
}
