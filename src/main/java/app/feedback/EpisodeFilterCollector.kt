/*
 * Forwards a LoadOptions value downstream only while the owner is attached and its bound model's
 * episodeId equals the value's pageCount. Values arriving with no data or model bound are dropped.
 */
package app.feedback

import app.reader.LoadOptions
import kotlinx.coroutines.flow.FlowCollector

class EpisodeFilterCollector(
    private val downstream: FlowCollector<LoadOptions>,
    private val owner: NovelOperatorVH
) : FlowCollector<LoadOptions> {
    override suspend fun emit(value: LoadOptions) {
        val pass = if (!owner.attached) {
            false
        } else {
            val model = owner.data?.model
            if (model != null) {
                model.episodeId == value.pageCount
            } else {
                false
            }
        }
        if (pass) {
            downstream.emit(value)
        }
    }
}
