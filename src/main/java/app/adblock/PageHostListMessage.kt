/*
 * Formats a string list as text labelled pageHostSubStringList.
 */
package app.adblock

class PageHostListMessage(private val list: List<String>) : () -> String {
    override fun invoke() = "pageHostSubStringList($list)"
}
