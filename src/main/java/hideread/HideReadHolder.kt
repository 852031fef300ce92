/*
 * Finds the hide-read view and its check text in the parent view on construction. Clicks on the
 * hide-read view go to a DispatchingClickListener that holds this holder, the given listener and
 * code 10. The checked flag starts false.
 */
package hideread

import android.content.Context
import android.view.View
import android.widget.TextView
import app.clickhandler.DispatchingClickListener
import com.toon.novel.ease.R

class HideReadHolder(parentView: View, listener: Listener) {
    @JvmField
    val context: Context
    val hideReadView: View
    @JvmField
    val checkText: TextView
    @JvmField
    var checked: Boolean = false

    init {
        context = parentView.context
        hideReadView = parentView.findViewById(R.id.an3)
        checkText = parentView.findViewById(R.id.cs2)
        hideReadView.setOnClickListener(DispatchingClickListener(this, listener, 10))
    }

    interface Listener
}
