/*
 * Removes messages of type 0 from a chat message list in place. A null list, or a list whose
 * messages are null, is left unchanged.
 */
package app.content.parse

import app.comic.model.ChatMessageList
import app.util2.AbilityConfig

object MessageFilter {
    @JvmField
    val duplicatedFilterEnabled = AbilityConfig.checkAbilityDefault("dialog_novel_duplicated_filter")
    @JvmStatic
    fun filterMessages(chatMessageList: ChatMessageList?) {
        if (chatMessageList == null) return

        chatMessageList.messages = chatMessageList.messages?.filter {
            chatMessageList.messages != null && it.type != 0
        }
    }
}
