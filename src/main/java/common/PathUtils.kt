package common

/**
 * Arithmetic for table-driven interpolators.
 */
object PathUtils {
    /**
     * The weight of input between table entry [position] and the next one, for entries spaced
     * [stepSize] apart: 0 at the entry itself, 1 at the next one.
     */
    @JvmStatic
    fun interpolate(position: Int, stepSize: Float, input: Float, step: Float): Float =
        (input - position * stepSize) / step
}
