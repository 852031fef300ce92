/*
 * Builds the debug message from the hasPointItem flag when invoked.
 */
package app.listener2

import kotlin.jvm.internal.Ref

class HasPointItemLogLambda(
    private val hasPointItem: Ref.BooleanRef,
) : Function0<String> {
    override fun invoke(): String {
        return "hasPointItem  ${hasPointItem.element}"
    }
}
