/*
 * Lazily builds the log line for a path that failed inside a merged request, with its counter
 * pair.
 */
package app.merge

import app.network.routing.RequestWrapper

class MergedFailureLog(private val requestWrapper: RequestWrapper, private val mergeState: MergeState, private val path: String) : () -> Any? {

    override fun invoke(): Any? {
        return "onFailureInMergedRequest for ${requestWrapper.request.path}: ${mergeState?.pathStats?.get(path)}"
    }
}
