/*
 * Contract for creating an item View inside a parent for a given view type.
 */
package ui.widget

import android.view.View
import android.view.ViewGroup

interface ItemViewFactory {

    fun createItemView(parent: ViewGroup, viewType: Int): View
}
