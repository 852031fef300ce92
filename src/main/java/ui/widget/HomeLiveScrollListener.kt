/*
 * Returns a lambda that scrolls the live view to the given index, passing true.
 */
package ui.widget

import mobi.renvitec.widget.view.HomeLiveScrollView

fun HomeLiveScrollListener(view: HomeLiveScrollView) =
    { index: Int ->
        view.scrollTo(index, true)
    }
