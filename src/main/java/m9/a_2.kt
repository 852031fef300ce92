package m9

/**
 * A function without parameters.
 */
fun interface a_2<R> : kotlin.Function<R> {

    /**
     * Single abstract method, so a lambda can implement a_2 directly.
     */
    fun invoke(): R
}
