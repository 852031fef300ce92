/*
 * Fixed log message for sending a request directly instead of merging it.
 */
package app.merge

class SendDirectlyLog(private val mergeState: MergeState) : () -> Any? {
    override fun invoke(): Any? {
        return "[MergeRequestManager]  requestWrapper.sendRequestDirectly()"
    }
}
