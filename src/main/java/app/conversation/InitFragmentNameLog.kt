/*
 * Builds a log line naming the feed item, or null, that is passed to initFragment.
 */
package app.conversation

import app.model5.RealmFeedItem

class InitFragmentNameLog(private val item: RealmFeedItem?) : () -> String {
    override fun invoke(): String {
        return "initFragment(${item?.name})"
    }
}
