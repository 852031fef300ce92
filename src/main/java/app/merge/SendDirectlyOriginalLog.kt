/*
 * Fixed log message for a direct send performed on the original thread.
 */
package app.merge

class SendDirectlyOriginalLog(private val mergeState: MergeState) : () -> Any? {
    override fun invoke(): Any? {
        return "[MergeRequestManager]  requestWrapper.sendRequestDirectly() on original thread"
    }
}
