/*
 * Returns a new zeroed IntArray of two elements on each call.
 */
package slideshow.layer

object IntPairFactory : () -> IntArray {
    override fun invoke() = intArrayOf(0, 0)
}
