package m9

/**
 * A function of two parameters.
 */
fun interface p_2<P1, P2, R> : kotlin.Function<R> {

    /**
     * Single abstract method, so a two-argument lambda can implement p_2.
     */
    fun invoke(p0: P1, p1: P2): R
}
