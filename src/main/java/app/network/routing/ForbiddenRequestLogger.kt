/*
 * Builds the log message saying the owner's request path is forbidden.
 */
package app.network.routing

class ForbiddenRequestLogger(
    private val owner: RequestWrapper
) : () -> String {
    override fun invoke(): String {
        return "request ${owner.request.path} is forbidden"
    }
}
