/*
 * Suspends while collecting the loading flow, passing each value to an ObserveLiveDataCollector
 * for the given fragment.
 */
package app.novel.pager

import app.dialog4.EventFlow
import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment

internal suspend fun observeLiveData(loadingFlow: EventFlow<Boolean>, fragment: NovelHorizontalFragment) {
    loadingFlow.flow.collect(ObserveLiveDataCollector(fragment))
}
