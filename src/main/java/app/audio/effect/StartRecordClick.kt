/*
 * Starts the countdown once a start click is confirmed. If the binder's view model is not already
 * counting down, it switches the state to COUNTING_DOWN and builds a TopicAudioRecordStartClick
 * event. A repeated click during the countdown changes nothing and reports nothing.
 */
package app.audio.effect

import mobi.renvitec.common.event.EventReporter

class StartRecordClick(private val binder: RecordControlBinder) : (() -> Unit) {
    override fun invoke() {
        binder.vm.apply {
            if (mutableState.value != RecordState2.COUNTING_DOWN) {
                mutableState.value = RecordState2.COUNTING_DOWN
                val templateId = template.templateId.toInt()
                val templateType = template.templateType
                val tagIds = template.tagIds
                // Reports the start click with the template id, type and tags of the current
                // template.
                EventReporter.EventBuilder("TopicAudioRecordStartClick")
                    .put("template_id", templateId)
                    .put("content_type", templateType)
                    .put("tags", tagIds)
                    .build()
            }
        }
    }
}
