/*
 * Registers a SearchTextWatcher2 for the activity as the afterTextChanged handler of the builder
 * it receives.
 */
package app.observer

import mapping.MappedBuilder as TextWatcherBuilder
import renvitec.function.search.fragment.SearchMoreActivity

class SearchWatcherRegistrar(private val activity: SearchMoreActivity) : Function1<TextWatcherBuilder, Unit> {
    override fun invoke(watcherDispatcher: TextWatcherBuilder) {
        watcherDispatcher.afterTextChanged(SearchTextWatcher2(activity))
    }
}
