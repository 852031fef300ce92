package app.audio.effect

import mobi.renvitec.common.event.EventReporter

class StartRecordClick(private val binder: RecordControlBinder) : (() -> Unit) {
    override fun invoke() {
        binder.viewModel.apply {
            // A click during the countdown is ignored, so the countdown is not restarted and the
            // event is not reported twice.
            if (mutableState.d() != RecordState2.COUNTING_DOWN) {
                mutableState.l(RecordState2.COUNTING_DOWN)
                val templateId = player.templateId.toInt()
                val templateType = player.templateType
                val tagIds = player.tagIds
                // Reports the start click with the template id, type and tags of the current
                // player.
                android.support.v4.media.d_2.f(
                    templateId,
                    EventReporter.EventBuilder("TopicAudioRecordStartClick"),
                    "template_id",
                    templateType,
                    "content_type",
                    "tags",
                    tagIds
                )
            }
        }
    }
}
