/*
 * Schedules image loads for comic pages. Each onResult call sorts the group that shares the
 * reported item's sizeLevel, renumbers it, and starts or stops loads by priority. As a lifecycle
 * observer it posts a CreateEvent when its owner is created. On destroy it detaches, stops every
 * loading item and empties the groups. Both paths change the map under one lock, and the loads
 * themselves run in coroutines on the default dispatcher.
 */
package mobi.renvitec.module.loader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus
import events.CreateEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loader.ComicPicItem
import loader.loadCoroutine
import loader.LoadState
import loader.ResultCallback

class ComicPicLoadHelper : ResultCallback, LifecycleEventObserver {
    /**
     * Lists of items keyed by sizeLevel. onResult sorts and renumbers them in place, and
     * ON_DESTROY clears the whole map.
     */
    val pagesByGroup = mutableMapOf<Int, MutableList<ComicPicItem>>()
    private var loadingCount = 0
    private val lock = Object()

    override fun onResult(pic: ComicPicItem) {
        synchronized(lock) {
            //同组的图片同时开始获取
            loadingCount = 0
            val pages = pagesByGroup[pic.sizeLevel]
            if (pages != null && pages.size > 1) {
                pages.sortWith(PageOrderComparator<Comparable<*>>())
            }

            pagesByGroup[pic.sizeLevel]?.forEachIndexed { index, comicPicItem ->
                //更新pagesize字段位置
                comicPicItem.pageSize = index
                when (comicPicItem.priority) {
                    0 -> {
                        //当前页
                        startLoading(comicPicItem)
                        loadingCount++
                    }
                    1 -> {
                        //次页
                        if (loadingCount < 2) {
                            startLoading(comicPicItem)
                            loadingCount++
                        } else {
                            if (comicPicItem.state == LoadState.LOADING) {
                                comicPicItem.stop()
                            }
                            // forEachIndexed is inline, so this return leaves onResult itself.
                            // Items after this one, including loading priority 2 items, are not
                            // visited in this pass.
                            return
                        }
                    }
                    2 -> {
                        if (comicPicItem.state == LoadState.LOADING) {
                            comicPicItem.stop()
                        }
                    }
                }
            }

        }
    }

    private fun startLoading(item: ComicPicItem) {
        if (item.state != LoadState.LOADING) {
            item.state = LoadState.LOADING
            item.startTime = System.currentTimeMillis()
            item.stateHolder.onLoading(item.url)
            // Each load gets a new scope that is not tied to this helper or any lifecycle, so a
            // load is ended only through item.stop().
            CoroutineScope(Dispatchers.Default)
                .launch { item.loadCoroutine() }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                EventBus.getDefault().post(CreateEvent())
            }
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
                synchronized(lock) {
                    //活动退出后中断所有加载
                    pagesByGroup.values.forEach { items ->
                        items.forEach { item ->
                            if (item.state == LoadState.LOADING) {
                                item.stop()
                            }
                        }
                    }
                    pagesByGroup.clear()
                }
            }
            else -> {}
        }
    }

    private class PageOrderComparator<T> : Comparator<ComicPicItem> {
        override fun compare(first: ComicPicItem, second: ComicPicItem): Int {
            // Sorts ascending by priority plus cacheLevel. For example, priority 1 with cacheLevel
            // 0 (sum 1) comes before priority 0 with cacheLevel 2 (sum 2). sortWith is stable, so
            // equal sums keep their order.
            val o1 = first.priority + first.cacheLevel
            val o2 = second.priority + second.cacheLevel
            return compareValues(o1, o2)
        }

    }
}
