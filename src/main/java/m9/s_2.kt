package m9

/**
 * Function of five arguments.
 */
interface s_2<P1, P2, P3, P4, P5, R> : kotlin.Function<R>
