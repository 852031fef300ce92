/*
 * Defines adding slot items, reading them back as a collection, and an emptiness check.
 */
package app.buffer

interface ItemBuffer<T> {
    fun add(item: ActivityStack.Entry.Slot.Item<T>)
    fun snapshot(): Collection<ActivityStack.Entry.Slot.Item<T>>
    val isEmpty: Boolean
}
