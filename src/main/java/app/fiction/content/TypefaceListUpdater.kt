/*
 * Rebuilds the row of font tabs from a list of typeface names. For an empty list, the font layout
 * and its label are hidden. The selector's container is then cleared and filled with one
 * TypefaceTabView per name; each tab is styled from the matching active node and selects its name
 * on click. The saved typeface, if any, is marked selected at the end.
 */
package app.fiction.content

import android.view.View
import android.view.ViewGroup
import app.reader.typeface.ReaderTypefaceHelper
import app.reader.typeface.TypefaceSelector

class TypefaceListUpdater(
    private val layoutFont: ViewGroup,
    private val tvFont: View,
    private val fragment: ReadSettingsFragment
) : Function1<List<String>, Unit> {
    override fun invoke(value: List<String>) {
        layoutFont.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        tvFont.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE

        fragment.typefaceSelector.apply {
            val selector = this
            // With no container the rebuild is skipped, but the saved-selection step after this
            // block still runs against the old tabViews.
            val parent = container ?: return@apply
            // Rebuilt from scratch on each call, so container and tabViews hold exactly one tab per
            // name, in list order.
            parent.removeAllViews()
            tabViews.clear()
            value.map {
                TypefaceSelector.TypefaceTabView(parent, fontItem).apply {
                    selectedKey = it
                    textView.text = it
                    // A name with no active node keeps the default typeface.
                    ReaderTypefaceHelper.activeNodes.firstOrNull { node -> node.name == it }?.let { node ->
                        ReaderTypefaceHelper.applyNodeToView(node, textView, true)
                    }

                    refreshColor()
                    // Clicking the already selected font does nothing; otherwise the tab is
                    // selected and the selector hears the new name.
                    textView.setOnClickListener { _ ->
                        if (!textView.isSelected) {
                            setSelectedState(true)
                            // The callback runs before select, so a listener sees the new name
                            // before the selector's own state changes.
                            selector.onSelected?.invoke(it)
                            selector.select(it)
                        }
                    }
                }
            }.also {
                tabViews.addAll(it)
            }

            // Exactly one tab means its font is selected even when no choice was saved; for
            // example, a list containing only one name selects that name.
            if (tabViews.size == 1) {
                select(value.single())
            }
        }

        // If the saved name is empty or is not in the new list, the selection set above stays as
        // it is.
        ReaderTypefaceHelper.selection.name.takeIf { it.isNotEmpty() }?.also { tf ->
            fragment.typefaceSelector.apply {
                tabViews.firstOrNull {
                    it.selectedKey == tf
                }?.also {
                    it.setSelectedState(true)
                    select(tf)
                }
            }
        }
    }
}
