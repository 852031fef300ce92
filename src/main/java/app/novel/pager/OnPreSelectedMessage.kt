/*
 * Fixed log text for selecting the previous page.
 */
package app.novel.pager

internal object OnPreSelectedMessage : () -> Any {
    override fun invoke() = "onPreSelected"
}
