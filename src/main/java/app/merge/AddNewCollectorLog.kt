/*
 * Lazily builds the log line for adding a request to a new collector, reading success.element only
 * when invoked.
 */
package app.merge

import kotlin.jvm.internal.Ref

class AddNewCollectorLog(private val mergeState: MergeState, private val success: Ref.BooleanRef) : () -> Any? {
    override fun invoke(): Any? {

        return "[MergeRequestManager]  currentCollector.addRequest with new RequestCollector success=${success.element}"
    }
}
