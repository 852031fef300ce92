/*
 * A Boolean callback that ignores its argument and returns Unit.
 */
package comment.list

val NoOpBooleanCallback = {value: Boolean -> Unit }
