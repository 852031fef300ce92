package app.buffer

import java.util.ArrayDeque

class BoundedItemBuffer<T>(private val capacity: Int) : ItemBuffer<T> {
    /**
     * The initial size is capped at 10, but the deque still grows up to capacity.
     */
    private val queue = ArrayDeque<ActivityStack.Entry.Slot.Item<T>>(
        if (capacity > 10) 10 else capacity
    )

    override fun add(item: ActivityStack.Entry.Slot.Item<T>) {
        // Drop the oldest items so the new one fits within the capacity
        while (queue.size >= capacity) {
            queue.pollFirst()
        }
        queue.offerLast(item)
    }

    /**
     * Returns the deque itself, not a copy, so later adds show through.
     */
    override fun snapshot(): Collection<ActivityStack.Entry.Slot.Item<T>> = queue

    override val isEmpty: Boolean
        get() = queue.isEmpty()
}
