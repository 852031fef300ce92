/*
 * Shared page-group lookups and priority updates driven by visibility.
 */
package loader

import mobi.renvitec.module.loader.ComicPicLoadHelper

/**
 * Returns -1 when the group is missing or has no page with this URL; otherwise returns the index
 * of the first match.
 */
fun findIndex(url: String, screenSize: Int): Int =
    comicPicLoadHelper.pagesByGroup[screenSize]?.takeIf { item ->
        item.any { it.url == url }
    }?.indexOfFirst { it.url == url } ?: -1

val comicPicLoadHelper = ComicPicLoadHelper()

fun updateVisibility(
    url: String,
    groupSize: Int,
    state: ScreenVisibility,
    screenScrollState: ScrollDirection
) {
    // 根据可见状态和滑动方向更新加载优先级
    comicPicLoadHelper.pagesByGroup[groupSize]?.firstOrNull { it.url == url }
        ?.let { item ->
            item.setVisibility(state)
            item.setScrollState(screenScrollState)
            // VISIABLE gives 0, INVISIABLE while scrolling UP gives 2, any other INVISIABLE gives
            // 1, and IDLE throws.
            val new = when (item.getVisibility()) {
                ScreenVisibility.VISIABLE -> 0
                ScreenVisibility.INVISIABLE -> if (item.getScrollState() == ScrollDirection.UP) 2 else 1
                else -> throw NoWhenBranchMatchedException()
            }
            // The listener fires only on a real change, e.g. 1 to 2, not 2 to 2.
            if (new != item.priority) {
                item.priority = new
                item.listener?.onResult(item)
            }
        }
}
