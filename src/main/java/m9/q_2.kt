package m9

/**
 * Function of three arguments.
 */
fun interface q_2<P1, P2, P3, R> : kotlin.Function<R> {

    /**
     * Named i rather than invoke, and it is the only abstract method.
     */
    fun i(p0: P1, p1: P2, p2: P3): R
}
