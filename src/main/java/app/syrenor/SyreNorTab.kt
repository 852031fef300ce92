/*
 * Turns a Topic2 into a zone's title fields and its ordered child tabs: an optional recommend tab,
 * one tag tab per tag with a positive id, then a category tab when categoryId is positive. Every
 * tab is stamped with the topic's content type and id as its zone id. The list is built lazily on
 * the first read of tabItems.value.
 */
package app.syrenor

import app.util2.AppContext
import app.util2.ConditionalSelector
import com.toon.novel.ease.R
import java.io.Serializable

/**
 * A null topic gives null text fields and zero numeric fields.
 */
class SyreNorTab(topic: Topic2?) {
    val name: String? = topic?.name
    val description: String? = topic?.description
    val contentType: Int = topic?.contentType ?: 0
    val id: Int = topic?.id ?: 0

    /**
     * Exposed as the Lazy itself, so callers read .value and the list is built once.
     */
    val tabItems = lazy {
        if (topic == null) {
            return@lazy null
        }
        val tabItems = ArrayList<SyreNorTabItem>()
        if (topic.withRecommendPage) {
            val tabItem = SyreNorTabItem().apply {
                pageType = topic.pageType
                bannerType = topic.bannerType
                type = SyreNorTabType.Recommend
                name = AppContext.getString(R.string.b1n)
            }
            tabItems.add(tabItem)
        }
        // Tags that are null or have a non-positive id are dropped. For tags with ids [3, 0,
        // null], only one tab is made, with tagId 3.
        topic.tags?.filter { (it?.id ?: 0) > 0 }?.map { topicTag ->
            SyreNorTabItem().apply {
                categoryId = topic.categoryId
                tagId = topicTag.id
                type = SyreNorTabType.Tag
                name = topicTag.name
            }
        }?.takeIf {
            it.isNotEmpty()
        }?.let {
            tabItems.addAll(it)
        }
        if (topic.categoryId > 0) {
            val tabItem = SyreNorTabItem().apply {
                categoryId = topic.categoryId
                type = SyreNorTabType.Category
                name = AppContext.getString(R.string.en)
                filterPageSource = topic.filterSource
            }
            tabItems.add(tabItem)
        }

        tabItems.forEach { tab ->
            tab.contentType = topic.contentType
            // ConstantsKo later reads this as the zone id for its requests.
            tab.zoneId = topic.id
        }

        return@lazy ConditionalSelector.select(tabItems.isEmpty(), null, tabItems)
    }

    /**
     * Serializable so it can travel in a fragment's argument Bundle.
     */
    class SyreNorTabItem : Serializable {
        companion object

        var bannerType: Int = 0
        var categoryId: Int = 0
        var contentType: Int = 0
        var description: String? = null
        var filterPageSource: Int = 0
        var name: String? = null
        var pageType: Int = 0
        var tagId: Int = 0
        var zoneId: Int = 0
        var type: SyreNorTabType = SyreNorTabType.Recommend
        var pageName = "作品专区页"
    }

    enum class SyreNorTabType {
        Recommend, // 推荐
        Tag, // 标签
        Category;
    }
}
