/*
 * Fixed log message for a request rejected by a newly created collector.
 */
package app.merge

class NewCollectorFailLog(private val mergeState: MergeState) : () -> Any? {
    override fun invoke(): Any? {
        return "[MergeRequestManager]new collector should not failed first time"
    }
}
