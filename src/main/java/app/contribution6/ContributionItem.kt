/*
 * Holds one selectable list entry, with a name, a number and a chosen flag, compared by value.
 */
package app.contribution6

/**
 * 列表中单个选项的实体类
 */
class ContributionItem(var name: String, var num: Int, var chosen: Boolean) {
    /**
     * index is left out of equals, hashCode and toString, so two items that differ only in index
     * compare equal.
     */
    var index: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContributionItem) return false

        if (name != other.name) return false
        if (num != other.num) return false
        if (chosen != other.chosen) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Combines the same three fields that equals checks, so equal items always get equal hash
        // codes.
        result = 31 * result + num
        result = 31 * result + if (chosen) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Item(name=$name, num=${num}, chooseed=${chosen})"
    }


}
