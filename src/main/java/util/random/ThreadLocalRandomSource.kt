/*
 * Implements RandomSource by delegating each call to the calling thread's ThreadLocalRandom,
 * holding no state of its own.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    /**
     * Each access returns the current thread's generator, which should not be handed to other
     * threads.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()

}
