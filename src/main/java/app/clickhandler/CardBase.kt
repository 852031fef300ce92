/*
 * Binds a card view from four subclass hooks: bind() sets the background, fills two text views
 * with the icon title and the title, and sends debounced clicks to onAction().
 */
package app.clickhandler

import android.content.Context
import android.view.View
import app.dialog4.setDebouncedClickListener
import com.toon.novel.ease.R.id as ViewId
import mobi.renvitec.widget.textview.MTypefaceTextView

abstract class CardBase(val parentView: View) {

    /**
     * Read once from parentView at construction, so subclasses can resolve strings through it in
     * their getters.
     */
    val context: Context = parentView.context

    abstract fun getBackgroundRes(): Int

    abstract fun getIconTitle(): String

    abstract fun getTitle(): String

    abstract fun onAction()

    /**
     * Calls the abstract getters, so it must run only after the subclass is fully constructed;
     * each call reads them again.
     */
    fun bind() {
        parentView.run {
            setBackgroundResource(getBackgroundRes())
            findViewById<MTypefaceTextView>(ViewId.bzg).text = getIconTitle()
            findViewById<MTypefaceTextView>(ViewId.cnz).text = getTitle()
            setDebouncedClickListener { onAction() }
        }
    }
}
