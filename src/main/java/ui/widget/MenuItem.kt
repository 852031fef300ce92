/*
 * Mutable menu entry with title, subtitle, a count defaulting to 0 and an optional click action.
 */
package ui.widget

class MenuItem(
    var title: String? = null,
    var subtitle: String? = null,
    var count: Int? = 0,
    var onClick: (() -> Unit)? = null,
)
