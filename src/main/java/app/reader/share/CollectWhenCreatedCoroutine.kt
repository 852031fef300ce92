/*
 * Suspends while collecting the failure event flow, handing every emitted value to an
 * ErrorToastCollector bound to the activity.
 */
package app.reader.share

import app.dialog4.EventFlow
import app.fiction.model.BaseEpisode
import mobi.renvitec.module.basereader.activity.BaseReadActivity

// 弹窗事件处理
suspend fun <T : BaseEpisode> CollectWhenCreatedCoroutine(
    failedFlow: EventFlow<Boolean>,
    activity: BaseReadActivity<T>,
) {
    failedFlow.flow.collect(ErrorToastCollector(activity))
}
