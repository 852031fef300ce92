package m9

/**
 * Function of seven arguments.
 */
interface u_2<P1, P2, P3, P4, P5, P6, P7, R> : kotlin.Function<R>
