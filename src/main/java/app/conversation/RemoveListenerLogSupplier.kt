/*
 * Supplies a log line naming the repository's realm provider and the hash code of its current
 * results, printing "null" when there are none.
 */
package app.conversation

import mobi.renvitec.im.widget.activity.IMConversationListRepository

class RemoveListenerLogSupplier(
    private val repository: IMConversationListRepository
) : () -> String {

    override fun invoke(): String {
        val realmResults = repository.realmResults
        return "removeChangeListener ${repository.realmProvider} for ${realmResults?.hashCode()}"
    }
}
