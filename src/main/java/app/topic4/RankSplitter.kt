/*
 * Reshapes one page of ranking items into page states for the paged list. Items ranked 1 to 3 are
 * grouped into a single finished state. Every other item gets its own unfinished state, keyed by
 * its id. The grouped state is kept only when the page's first item has rank 1.
 */
package app.topic4

import models.HotTopicListResponse

object RankSplitter: Function2<ArrayList<HotTopicListResponse.HotTopicItem>, String?, ArrayList<HotTopicListResponse.PageState>> {

    override fun invoke(originDataList: ArrayList<HotTopicListResponse.HotTopicItem>, s: String?): ArrayList<HotTopicListResponse.PageState> {
        val pageStates = ArrayList<HotTopicListResponse.PageState>()
        // 1 . 1-3 名的数据合并为一个 pageState
        val list1 = ArrayList<HotTopicListResponse.HotTopicItem>()
        for (item in originDataList) {
            if (item.rank in 1..3) {
                list1.add(item)
            }
        }

        val list2 = ArrayList<HotTopicListResponse.HotTopicItem>()
        for (item in originDataList) {
            if (item.rank !in 1..3) {
                list2.add(item)
            }
        }

        // Example: ranks 1, 2, 3, 4 and 5 give one finished state with three items, followed by
        // two single-item states for ranks 4 and 5.
        val list3 = list2.map {
            val pageState = HotTopicListResponse.PageState()
            pageState.finished = false
            pageState.items.add(it)
            pageState.timestamp = it.id
            pageState
        }

        val list1Pagestate = HotTopicListResponse.PageState().apply {
            finished = true
            items = list1
            // The timestamp is -1 when the page holds no top-three item.
            timestamp = if (list1.size > 0) list1[0].id else -1L
        }

        // The top-three state is added only on the page that starts with rank 1; on later pages
        // the top-three items are dropped. An empty list yields a single finished, empty state.
        if (originDataList.size > 0 && originDataList.first().rank == 1) {
            pageStates.add(list1Pagestate)
        } else if (originDataList.size == 0) {

            pageStates.add(HotTopicListResponse.PageState().apply {
                finished = true
                timestamp = -1
            })
        }

        pageStates.addAll(list3)
        return pageStates

    }

}
