package util.random

import java.util.Random

/**
 * A kotlin.random.Random that draws every value from a java.util.Random supplied by the subclass.
 */
abstract class RandomSource : kotlin.random.Random() {
    abstract val random: Random

    /** The upper bitCount bits of the next int; 0 bits gives 0. */
    override fun nextBits(bitCount: Int): Int =
        random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = random.nextInt()

    override fun nextInt(until: Int): Int = random.nextInt(until)

    override fun nextLong(): Long = random.nextLong()

    override fun nextBoolean(): Boolean = random.nextBoolean()

    override fun nextDouble(): Double = random.nextDouble()

    override fun nextFloat(): Float = random.nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { random.nextBytes(it) }
}
