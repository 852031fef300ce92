/*
 * Base for slideshow layers. It holds size, current time, a framebuffer id, an optional parent and
 * an ordered list of FilterPeriods, and it prepares each filter whose period covers a given
 * moment. onTimeChanged and release are passed on to parent.
 */
package slideshow.layer

import mobi.renvitec.community.slideshow.period.FilterPeriod

/**
 * 每个layer有不同的filter list，用于按顺序渲染数据
 */
abstract class FilterLayer {
    var width: Int = 0
        private set
    var height: Int = 0
        private set
    var framebuffer = 0
    val periods by lazy { ArrayList<FilterPeriod>() }

    open fun onSizeChanged(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    open fun onTimeChanged(time: Int) {
        this.time = time
        // Prepares the filters at time 0, whatever time is given.
        updateFilters(0)
        parent?.onTimeChanged(time)
    }

    open fun render(timestamp: Long?, time: Int): Int {
        updateFilters(timestamp ?: 0L)
        // Also prepares the filters 1000 ahead, so they are ready before they are drawn.
        updateFilters((timestamp ?: 0L) + 1000)
        this.time = time
        return 0
    }

    // 准备当前时间点需要的filter
    private fun updateFilters(time: Long) {
        val invalidTimeRangeFilters = periods
                .filter { it.contain(time) || it.containExtra(time) }
        invalidTimeRangeFilters.forEach {
            val filter = it.filter
            // The prepared check keeps a filter from being prepared twice.
            if (filter != null && !filter.prepared) {
                filter.prepare(filter.resource)
            }
        }
    }

    open fun release() {
        periods.forEach { it.release() }
        parent?.release()
    }

    var parent: FilterLayer? = null
    var time: Int = 0
}
