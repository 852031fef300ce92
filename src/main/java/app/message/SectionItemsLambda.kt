/*
 * Copies pending section items into the adapter's list, placing a type 101 item before them and a
 * type 102 item after them. It then clears the pending list, so a second invoke adds nothing.
 */
package app.message

import app.mine.CheckInData.CheckInItem

class SectionItemsLambda(
    private val sectionItems: MutableList<CheckInItem>,
    private val adapter: SkuFeedAdapter,
) : () -> Unit {
    override fun invoke() {
        // An empty section adds no items at all, not even the two markers.
        if (sectionItems.isEmpty()) {
            return
        }
        adapter.items
            .add(
                CheckInItem().apply {
                    type = 101
                },
            )
        adapter.items.addAll(sectionItems)
        adapter.items
            .add(
                CheckInItem().apply {
                    type = 102
                },
            )
        sectionItems.clear()
    }
}
