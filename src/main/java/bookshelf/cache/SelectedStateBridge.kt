/*
 * Relays the adapter's selection callback to the fragment, which switches the select-all label
 * between its two texts.
 */
package bookshelf.cache

import app.data.Status
import app.download2.SelectableAdapter

class SelectedStateBridge<T : Status>(private val fragment: BookshelfDbChildFragment<T>) :
    SelectableAdapter.SelectionListener {

    override fun onSelectionChanged(selected: Boolean) {
        fragment.updateSelectAllText(selected)
    }
}
