/*
 * Appends the loaded items to the PreferenceAdapter of both recycler views and redraws each one. A
 * view whose adapter is not a PreferenceAdapter is skipped. Items are added rather than replaced,
 * so each delivery adds to what is already listed.
 */
package app.passport

import app.model.profile.ItemListResponse
import mobi.renvitec.passport.activity.DorroLiaInterestSettingActivity
import ui.picker.PreferenceAdapter

internal class InterestListConsumer(private val activity: DorroLiaInterestSettingActivity) : (List<ItemListResponse.ListItem>) -> Unit {
    override fun invoke(result: List<ItemListResponse.ListItem>) {
        (activity.binding.recyclerView.adapter as? PreferenceAdapter)?.let {
            it.items.addAll(result)
            it.notifyDataSetChanged()
        }
        (activity.binding.secondRecyclerView.adapter as? PreferenceAdapter)?.let {
            it.items.addAll(result)
            it.notifyDataSetChanged()
        }
    }
}
