/*
 * Keeps an ordered list of typed sections, each holding its own items, for a list screen. Callers
 * register sections with addSection in display order and then fill them. An item's flat position
 * is the sum of the sizes of earlier sections, which getSectionOffset computes and flattenItems
 * reproduces. createSectionEntry fills an empty section once and describes the insertion as a
 * SectionEntry with key, offset and count.
 */
package app.reader5

open class SectionRegistry {

    /**
     * Order defines offsets. Duplicate types can be added, but every lookup finds only the first
     * one.
     */
    val sections: MutableList<Section> = mutableListOf()
    /**
     * Updated only by flattenItems, so it is stale after later additions until that runs again.
     */
    var allItems: List<Any> = emptyList()

    fun addSection(sectionType: SectionType) {
        sections.add(Section(sectionType))
    }

    /**
     * @return 插入的内容长度
     */
    fun addItemCollection(sectionType: SectionType, itemCollection: Collection<Any>): Int {
        val section = findSection(sectionType)
        // Without a registered section, nothing is added and 0 is returned.
        if (section == null) {
            MissingSectionCheck(sectionType)
            return 0
        }
        if (itemCollection.isEmpty()) {
            return 0
        }

        val added = section.items.addAll(itemCollection)
        if (!added) {
            AddItemsCheck(sectionType)
            return 0
        }
        // A non-empty addAll on this list returns true, so the count equals the collection's size.
        return itemCollection.size
    }

    /**
     * @return 插入的内容长度
     */
    fun addItem(sectionType: SectionType, item: Any) =
        findSection(sectionType)?.run { items.add(item); 1  } ?: 0

    /**
     * @return 插入的内容长度
     */
    fun addItems(sectionType: SectionType, vararg items: Any) =
        addItemCollection(sectionType, items.asList())

    /**
     * The block runs only when the section is registered and still empty. For example, the block
     * adds one item after Content with 3 items, giving Insert, offset 3, count 1. When
     * canExposeOnCompletion is false, the items stay added but null is returned.
     */
    fun createSectionEntry(sectionType: SectionType, canExposeOnCompletion: Boolean, block: () -> Int) =
        if (!hasSection(sectionType) || hasItems(sectionType)) {
            null
        } else {
            block().takeIf { canExposeOnCompletion }?.let{ SectionEntry("us/$sectionType", ChangeType.Insert, getSectionOffset(sectionType), it) }
        }

    /**
     * With Content holding 3 items and Comment holding 2, Comment's offset is 3 and the next
     * section's is 5. An unregistered type gives -1.
     */
    fun getSectionOffset(sectionType: SectionType): Int {
        var offset = 0
        sections.forEach {
            if (it.type == sectionType) {
                return offset
            }
            offset += it.items.size
        }
        return -1
    }

    /**
     * Builds a new list on each call and stores it as allItems.
     */
    fun flattenItems(): List<Any> = sections
        .fold(ArrayList<Any>()) { acc, section ->
            acc.also { it.addAll(section.items) }
        } .also { allItems = it }

    fun findSection(sectionType: SectionType): Section? = sections.firstOrNull { it.type == sectionType }

    fun hasSection(sectionType: SectionType) = findSection(sectionType) != null

    /**
     * Returns false for an unregistered section as well as an empty one.
     */
    fun hasItems(sectionType: SectionType) = findSection(sectionType)?.run { !items.isNullOrEmpty() } ?: false

    enum class SectionType {
        Object,
        Lock,
        Content,
        Operator,
        Comment,
        Post,
        Score,
        Detail,
        PushMore,
        Contribution,
        AuthorWord,
        Trailer,
        ExtendAd,
        Achievement,
        BottomFlag,
        BannerAdAndComment
    }

    open class Section(val type: SectionType) {
        val items: MutableList<Any> = mutableListOf()
    }

    /**
     * Starts with its one object already present, under type Object.
     */
    class SingleItemSection(obj: Any): Section(SectionType.Object) {
        init {
            items.add(obj)
        }
    }

    /**
     * By default it describes one inserted item at offset 0.
     */
    class SectionEntry(
        val key: String,
        var type: ChangeType = ChangeType.Insert,
        var offset: Int = 0,
        var count: Int = 1
    ) {

        override fun toString(): String = "ur#$key,$type,$offset,$count"
    }

    enum class ChangeType {
        Insert,
        Update,
        Remove
    }

}

/**
 * 分区不存在时的错误，只创建不调用
 */
class MissingSectionCheck(val type: SectionRegistry.SectionType) : () -> Unit {
    override fun invoke() {
        throw IllegalStateException("call addSection($type) first")
    }
}

/**
 * 添加内容失败时的错误，只创建不调用
 */
class AddItemsCheck(val type: SectionRegistry.SectionType) : () -> Unit {
    override fun invoke() {
        throw IllegalStateException("add items to $type failed")
    }
}
