package m9

/**
 * A function that accepts one parameter.
 */
fun interface l_2<P1, R> : kotlin.Function<R> {

    /**
     * Single abstract method, so a one-argument lambda can implement l_2.
     */
    fun invoke(p0: P1): R
}
