/*
 * Inflates the entrance layout from a ViewStub the first time it is shown, then toggles its
 * visibility and rebinds the button's click listener with the latest text on every show.
 */
package app.reader

import android.content.Context
import android.view.View
import android.view.ViewStub
import app.clickhandler.MultiClickListener
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTCompatButton

internal class EntranceView(
    private val entranceViewStub: ViewStub,
    val context: Context
) {
    private var inflatedView: View? = null

    fun updateEntrance(visible: Boolean, text: String?) {
        if (visible) {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused on
            // later calls.
            val view = inflatedView ?: entranceViewStub.inflate()
            inflatedView = view
            entranceViewStub.visibility = View.VISIBLE

            view?.let {
                val entranceView = it.findViewById<MTCompatButton>(R.id.om)
                entranceView?.setOnClickListener(MultiClickListener(this, text, 18))
            }
        } else {
            // After inflation, ViewStub forwards visibility changes to the inflated view, and
            // hiding before any show inflates nothing.
            entranceViewStub.visibility = View.GONE
        }
    }
}
