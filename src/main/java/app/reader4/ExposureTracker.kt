/*
 * Turns changes in a RecyclerView's visible range into enter and leave events for image items.
 * checkVisibleItems compares the current first and last visible positions with those saved from
 * its previous call. It calls reportExposure for each position that crossed an edge. An entering
 * image gets a new bean, stored by position and passed to callback. On leaving, that same bean is
 * completed with its on-screen duration and passed again.
 */
package app.reader4

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.boom2.CartoonPicExposeBean
import app.reader3.ImageHolder
import loader.ScreenVisibility
import loader.ScrollDirection

/**
 * 曝光追踪管理器 - 负责可见项检测和状态管理
 */
class ExposureTracker {
    /**
     * Receives each enter and leave bean. When it is null, positions are still tracked but nothing
     * is reported.
     */
    var callback: ((CartoonPicExposeBean) -> Unit)? = null

    // 记录当前可见的 ImageHolder 项位置和对应的数据
    private val visibleItems = HashMap<Int, CartoonPicExposeBean>()

    // 记录当前状态
    var firstVisiblePosition = -1
    var lastVisiblePosition = -1

    /**
     * 上报曝光事件
     */
    private fun reportExposure(recyclerView: RecyclerView, position: Int, direction: ScrollDirection, isVisible: Boolean) {
        // A null or non-ImageHolder holder records nothing, so that position later produces no
        // leave event either.
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        if (isVisible) {
            // 项进入屏幕
            if (holder is ImageHolder) {
                val startTime = System.currentTimeMillis()
                val tn = holder.item
                val url = (tn?.item?.url ?: "")
                val size = (tn?.item?.size ?: 0)
                val index = (tn?.item?.index ?: 0)
                val id = (tn?.episodeId ?: 0)
                val state = ScreenVisibility.VISIABLE
                val cached = !TextUtils.isEmpty(tn?.item?.cachedPath)
                val data = CartoonPicExposeBean(startTime, url, index, direction, state, cached = cached, imageSize = size, episodeId = id)
                val it = position
                visibleItems[it] = data
                callback?.invoke(data)
            }
        } else {
            // Removing the entry means a position reports leaving at most once per recorded entry.
            visibleItems.remove(position)?.apply {
                comicPicViewState = ScreenVisibility.INVISIABLE
                val now = System.currentTimeMillis()
                // Example: entered at 1000 ms and left at 3500 ms gives 2500. A null start time
                // gives 0.
                exposeDuration = now - (exposeStartTime ?: now)
                screenScrollOrientation = direction
                callback?.invoke(this@apply)
            }
        }
    }

    /**
     * 检查可见项变化
     */
    fun checkVisibleItems(recyclerView: RecyclerView) {
        try {
            val layoutManager = recyclerView.layoutManager
            val visibleRange = when (layoutManager) {
                is LinearLayoutManager -> {
                    val first = layoutManager.findFirstVisibleItemPosition()
                    val last = layoutManager.findLastVisibleItemPosition()
                    intArrayOf(first, last)
                }

                else -> {
                    // Other layout managers yield [0, 0], which treats position 0 as the only
                    // visible item.
                    IntArray(2)
                }
            }

            // 检查是否有变化
            if (firstVisiblePosition == visibleRange[0] &&
                lastVisiblePosition == visibleRange[1]) {
                return // 没有变化，直接返回
            }

            // Both values at -1 means no earlier check has run, so every position in range enters
            // with IDLE direction.
            if (firstVisiblePosition == -1 && lastVisiblePosition == -1) {
                // 首次初始化，上报所有可见项曝光
                for (i in visibleRange[0]..visibleRange[1]) {
                    reportExposure(recyclerView, i, ScrollDirection.IDLE, true)
                }
            } else {
                // 计算变化
                val firstDiff = firstVisiblePosition - visibleRange[0]
                // Example: first 3→4 gives firstDiff -1, so position 3 leaves. Larger jumps report
                // every position that left or entered at that edge.
                val lastDiff = lastVisiblePosition - visibleRange[1]
                // 处理首个可见项变化
                when {
                    // The min and max bounds stop a position being reported twice when the old and
                    // new ranges don't overlap. With old 3..7 and new 10..14, positions 3..7 leave
                    // here and max(8, 10)..14 enter below.
                    firstDiff < 0 -> {
                        // firstVisible 增加，旧项离开屏幕
                        for (i in firstVisiblePosition until minOf(visibleRange[0], lastVisiblePosition + 1)) {
                            reportExposure(recyclerView, i, ScrollDirection.UP, false)
                        }
                    }
                    firstDiff > 0 -> {
                        // firstVisible 减少，新项进入屏幕
                        for (i in visibleRange[0] until minOf(firstVisiblePosition, visibleRange[1] + 1)) {
                            reportExposure(recyclerView, i, ScrollDirection.DOWN, true)
                        }
                    }
                }

                // 处理末个可见项变化
                when {
                    // Both edges can move in one call, so this block runs independently of the
                    // first-edge block.
                    lastDiff < 0 -> {
                        // lastVisible 增加，新项进入屏幕
                        for (i in maxOf(lastVisiblePosition + 1, visibleRange[0])..visibleRange[1]) {
                            reportExposure(recyclerView, i, ScrollDirection.UP, true)
                        }
                    }
                    lastDiff > 0 -> {
                        // lastVisible 减少，旧项离开屏幕
                        for (i in maxOf(visibleRange[1] + 1, firstVisiblePosition)..lastVisiblePosition) {
                            reportExposure(recyclerView, i, ScrollDirection.DOWN, false)
                        }
                    }
                }
            }

            // 更新记录
            firstVisiblePosition = visibleRange[0]
            // Skipped if anything above threw, which leaves the old range for the next diff.
            lastVisiblePosition = visibleRange[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
