/*
 * Plain mutable holder for a tab's index, its count and an optional title.
 */
package api.writing

class TabInfo {
    var tabIndex: Int = 0
    var tabCount: Int = 0
    var tabTitle: String? = null
}
