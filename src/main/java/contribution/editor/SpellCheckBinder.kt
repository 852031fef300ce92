/*
 * Connects a SpellCheckerForEditText to an editor for one content id. It feeds banner item names
 * to the checker as extra words and triggers a recheck when the word set changes.
 */
package contribution.editor

import android.widget.EditText
import androidx.core.view.isVisible
import app.banner4.BannerResponse.BannerItem
import handler.MainThread
import renvitec.mobi.contribution.correction.spell.SpellCheckerForEditText
import renvitec.mobi.contribution.correction.spell.SpellWordMatcher
import mobi.renvitec.widget.textview.SelectionNotifyEditText

class SpellCheckBinder(private val editText: EditText, contentId: Int) {

    /**
     * Exposed as a plain field so Java callers can reach the checker directly.
     */
    @JvmField val spellChecker = SpellCheckerForEditText(editText, contentId, true)

    init {
        // The checker is attached to the view only for SelectionNotifyEditText instances. Other
        // editors just keep the field.
        if (editText is SelectionNotifyEditText) {
            editText.setSpellChecker(spellChecker)
        }
    }

    fun checkSpelling(list: List<BannerItem>) {
        // Skips the check while the editor is hidden. Items with a null name are dropped before
        // matching.
        if (editText.isVisible.not()) return
        check(list.mapNotNull { it.name })
    }

    private fun check(list: List<String>) {
        val matches = SpellWordMatcher.match(list)
        // Marks the checker dirty and posts its delayed check on the main thread, but only when
        // addWords returns true.
        if (spellChecker.wordChecker.addWords(matches.map { it.word.toString() })) {
            spellChecker.statistics.hasChanged = true
            MainThread.mainHandler.post(spellChecker.delayedCheck)
        }
    }

}
