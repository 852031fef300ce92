/*
 * A fixed ring buffer of 128 scheduler tasks, indexed by growing producer and consumer counters
 * that are masked down to a slot. Tasks whose taskMode() is 1 are counted in
 * blockingTasksInBuffer. add writes the producer slot and then advances that counter. poll
 * advances the consumer counter by CAS and then clears its slot. trySteal clears a slot at a
 * caller-given index by CAS without moving the consumer counter, so poll later skips slots that
 * trySteal has already emptied.
 */
package scheduling

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class WorkQueue {
    private val buffer: AtomicReferenceArray<SchedulerTask?> = AtomicReferenceArray(128)
    @Volatile
    private var lastScheduledTask: Any? = null
    @Volatile
    private var producerIndex = 0
    @Volatile
    private var consumerIndex = 0
    @Volatile
    private var blockingTasksInBuffer = 0

    /**
     * Retrieves and removes a task from the head of the queue
     * or returns `null` if the queue is empty.
     */
    fun poll(): SchedulerTask? {
        while (true) {
            val ci = consumerIndex
            // Equal counters mean nothing is left to take.
            if (ci - producerIndex == 0) return null
            val idx = ci and MASK
            if (consumerIndexUpdater.compareAndSet(this, ci, ci + 1)) {
                // A slot already emptied by trySteal reads null, but this poller has already
                // claimed the index, so the loop moves on to the next slot.
                val value = buffer.getAndSet(idx, null) ?: continue
                if (value.taskContext.taskMode() == 1) blockingTasksInBufferUpdater.decrementAndGet(this)
                return value
            }
        }
    }

    /**
     * Tries stealing a task from the start of the queue that was submitted in a given [blockingOnly] mode.
     */
    fun trySteal(index: Int, blockingOnly: Boolean): SchedulerTask? {
        val idx = index and MASK
        val value = buffer[idx] ?: return null
        // Only a task whose mode matches the requested kind is taken; otherwise the slot is left
        // untouched.
        if ((value.taskContext.taskMode() == 1) != blockingOnly) return null
        if (buffer.compareAndSet(idx, value, null)) {
            if (blockingOnly) blockingTasksInBufferUpdater.decrementAndGet(this)
            return value
        }
        return null
    }

    /**
     * Appends [task] to the buffer; returns the task back when the buffer is full.
     */
    fun add(task: SchedulerTask): SchedulerTask? {
        // This check admits at most 127 tasks, one below capacity; when the queue is full, the
        // task is handed back to the caller.
        if (size() == BUFFER_CAPACITY - 1) return task
        if (task.taskContext.taskMode() == 1) blockingTasksInBufferUpdater.incrementAndGet(this)
        val idx = producerIndex and MASK
        // Waits until a taker that has claimed this slot but not yet cleared it gets there.
        while (buffer[idx] != null) {
            Thread.yield()
        }
        // The task is stored before the volatile counter increment, so a poller that sees the new
        // producerIndex also sees the task.
        buffer.lazySet(idx, task)
        producerIndexUpdater.incrementAndGet(this)
        return null
    }

    /**
     * Approximate under concurrency, since the two counters are read separately.
     */
    fun size(): Int = producerIndex - consumerIndex

    companion object {
        /**
         * Being a power of two lets MASK (127) turn any counter into a slot index, e.g. 130 masked
         * with 127 gives slot 2.
         */
        private const val BUFFER_CAPACITY: Int = 1 shl 7
        private const val MASK: Int = (BUFFER_CAPACITY - 1)

        private val lastScheduledTaskUpdater: AtomicReferenceFieldUpdater<WorkQueue, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(WorkQueue::class.java, Any::class.java, "lastScheduledTask")

        private val producerIndexUpdater: AtomicIntegerFieldUpdater<WorkQueue> =
            AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "producerIndex")
        private val consumerIndexUpdater: AtomicIntegerFieldUpdater<WorkQueue> =
            AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "consumerIndex")
        private val blockingTasksInBufferUpdater: AtomicIntegerFieldUpdater<WorkQueue> =
            AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "blockingTasksInBuffer")
    }
}
