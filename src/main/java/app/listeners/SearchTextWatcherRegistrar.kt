/*
 * Registers a SearchKeywordWatcher for the activity as the builder's afterTextChanged handler, so
 * every finished edit of the search text starts a new tag filter.
 */
package app.listeners

import mapping.MappedBuilder as TextWatcherBuilder
import renvitec.mobi.contribution.acitvity.ContributionSearchTagActivity

@Suppress("unused", "UNUSED_PARAMETER", "RedundantSuppression")
class SearchTextWatcherRegistrar(
    private val activity: ContributionSearchTagActivity
) : Function1<TextWatcherBuilder, Unit> {

    override fun invoke(config: TextWatcherBuilder) {
        config.afterTextChanged(SearchKeywordWatcher(activity))
    }
}
