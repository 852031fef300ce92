/*
 * Builds a log line that shows the detail screen's target id at initData.
 */
package app.conversation

import mobi.renvitec.im.widget.activity.MessageDetailActivity

class MessageDetailInitDataLog(private val activity: MessageDetailActivity) : () -> String {
    override fun invoke(): String {
        return "initData => ${activity.targetId}"
    }
}
