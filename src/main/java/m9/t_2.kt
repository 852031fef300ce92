package m9

/**
 * Function of six arguments.
 */
interface t_2<P1, P2, P3, P4, P5, P6, R> : kotlin.Function<R>
