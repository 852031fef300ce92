package mobi.renvitec.widget.rv

/**
 * A list item that names its identity for list diffing: two items with the same hash are the same
 * item.
 */
interface RVHashItemModel {
    fun rvHashCode(): Int
}
