/*
 * Splits the received labels by count. Every label whose count is not 2 becomes a tag in the
 * activity's flow layout through SensitiveTagAdapter. Labels with count 2 are joined with commas
 * into the custom-label input field.
 */
package app.listeners

import android.widget.TextView
import api.writing.LabelCount
import renvitec.mobi.contribution.acitvity.ContributionSensitiveTipActivity

@Suppress("unused", "UNUSED_PARAMETER", "RedundantSuppression")
class SensitiveTipsCallback(
    private val activity: ContributionSensitiveTipActivity
) : Function1<List<LabelCount>, Unit> {

    override fun invoke(labels: List<LabelCount>) {
        // set sensitive labels
        val copyLabels = mutableListOf<LabelCount>()
        for (label in labels) {
            if (label.count != 2) {
                copyLabels.add(label)
            }
        }
        val adapter = SensitiveTagAdapter(copyLabels, activity)
        activity.binding.tagLayout.adapter = adapter

        // set custom label input
        val builder = StringBuilder()
        val customLabels = mutableListOf<LabelCount>()
        for (label in labels) {
            if (label.count == 2) {
                customLabels.add(label)
            }
        }
        for (label in customLabels) {
            builder.append(label.label)
            builder.append(",")
        }
        // Drops the trailing comma: custom labels a and b build "a,b," and the field gets "a,b".
        // With no count-2 labels the field keeps its current text.
        val endSign = builder.length
        if (endSign > 0) {
            builder.substring(0, endSign - 1).also { text ->
                (activity.binding.inputEditText as TextView).text = text
            }
        }
    }
}
