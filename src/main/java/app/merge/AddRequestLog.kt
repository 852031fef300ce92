/*
 * Lazily builds the log line for adding to the current collector, reading the success flag when
 * invoked.
 */
package app.merge

import kotlin.jvm.internal.Ref

class AddRequestLog(private val mergeState: MergeState, private val success: Ref.BooleanRef) : () -> Any? {
    override fun invoke(): Any? {

        return "[MergeRequestManager]  currentCollector.addRequest success=${success.element}"
    }
}
