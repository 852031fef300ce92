/*
 * Fixed log text for selecting the next page.
 */
package app.novel.pager

internal object OnNextSelectedMessage : () -> Any {
    override fun invoke() = "onNextSelected"
}
