/*
 * Holds a row view, its lazy NavTextView cast (null if it is not one) and a pending flag.
 */
package app.conversation

import android.view.View
import mobi.renvitec.widget.textview.NavTextView

class NavTextViewHolder(val view: View) {
    val navText by lazy { view as? NavTextView }
    var isPending = false
}
