/*
 * Declares the steps a draft editor is driven through: binding the edit text, loading and
 * preparing the draft, read-only mode, auto-save timing and closing.
 */
package callbacks

import belnotra.BasePageActivity
import mobi.renvitec.widget.textview.SelectionNotifyEditText

interface DraftEditStrategy {
    fun bindEditText(editText: SelectionNotifyEditText)
    fun loadData()
    fun prepareDraft()
    fun setReadOnly(readOnly: Boolean)
    fun startAutoSave()
    fun cancelAutoSave()
    fun finishEditing(selectionStart: Int)
    fun requestClose(activity: BasePageActivity, selectionStart: Int)
}
