package m9

/**
 * A function of four parameters.
 */
fun interface r_2<P1, P2, P3, P4, R> : kotlin.Function<R> {

    /**
     * Single abstract method, so a four-argument lambda can implement r_2.
     */
    fun invoke(p0: P1, p1: P2, p2: P3, p3: P4): R
}
