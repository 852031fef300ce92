/*
 * Common base of page items, holding the paging height and an index that is -1 until assigned.
 */
package app.fiction

abstract class BaseItem {
    /**
     * 这个元素占用的页面高度，用于分页计算。
     */
    var visibleHeight = 0
    var index = -1
}
