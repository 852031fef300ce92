package app.passport

import mobi.renvitec.passport.activity.DorroLiaInterestSettingActivity
import ui.picker.PreferenceAdapter

/**
 * Appends the same result to both lists; adapters of another type are skipped.
 */
internal class InterestListConsumer(private val activity: DorroLiaInterestSettingActivity) : (List<Any>) -> Unit {
    override fun invoke(result: List<Any>) {
        (activity.binding.firstList.adapter as? PreferenceAdapter)?.let {
            // Items are appended, not replaced, so a repeated call shows them twice.
            it.items.addAll(result)
            it.notifyDataSetChanged()
        }
        (activity.binding.secondList.adapter as? PreferenceAdapter)?.let {
            it.items.addAll(result)
            it.notifyDataSetChanged()
        }
    }
}
