/*
 * After each edit, enables the replace and replace-all buttons only while the replacement field
 * holds text.
 */
package app.editor

import android.text.Editable

class ReplaceTextChangedAction(
    private val textReplacer: TextReplacerView,
) : (Editable) -> Unit {
    override fun invoke(text: Editable) {
        textReplacer.replaceButton.isEnabled = text.length > 0
        textReplacer.replaceAllButton.isEnabled = text.length > 0
    }
}
