/*
 * Each invocation builds a log line of "set conversations" followed by the list's string form.
 */
package app.message

import mobi.renvitec.module.base.service.im.IMService

internal class LogSetConversationsAction(private val conversations: List<IMService.IMMessage>) : () -> Any {
    override fun invoke(): Any = "set conversations $conversations"
}
