/*
 * Runs the fragment's search with the query and true 200 ms after each call, posted on
 * MainThread.mainHandler.
 */
package app.observer

import handler.MainThread
import renvitec.function.search.fragment.CommunitySearchFragment

class DelayedSearchAction(private val fragment: CommunitySearchFragment) : Function1<String, Unit> {
    override fun invoke(query: String) {
        MainThread.mainHandler.postDelayed({
            fragment.search(query, true)
        }, 200)
    }
}
