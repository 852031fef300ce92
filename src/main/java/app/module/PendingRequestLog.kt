/*
 * Builds a log text that embeds the given module list.
 */
package app.module

class PendingRequestLog(private val list: List<String>) :
    Function0<String> {
    override fun invoke(): String="主动发起重复请求 $list"
}
