/*
 * On each preference selection, rebuilds the activity's lastHobby from the selected items of the
 * first list only, joining their ids with a comma and a space. For example, selected ids 3 and 7
 * give "3, 7". If that adapter is not a PreferenceAdapter, lastHobby becomes null. The changed row
 * is then refreshed in both lists.
 */
package app.passport

import app.model.profile.ItemListResponse
import ui.picker.PreferenceAdapter
import mobi.renvitec.passport.activity.DorroLiaInterestSettingActivity

class SocialInterestCallback(private val activity: DorroLiaInterestSettingActivity) : PreferenceAdapter.PreferenceSelectListener {
    override fun onItemSelected(tempSelectedItem: ItemListResponse.ListItem) {
        // update ViewModel and Adapter refresh display
        activity.viewModel.lastHobby =
            (activity.binding.recyclerView.adapter as? PreferenceAdapter)
                ?.items
                ?.filter { it.isSelected }
                ?.map { it.id }
                ?.joinToString(", ")
        (activity.binding.recyclerView.adapter as? PreferenceAdapter)?.run {
            // indexOf gives -1 when this list lacks the item, so only a list that holds it gets a
            // row refresh.
            this.items.indexOf(tempSelectedItem).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
        (activity.binding.secondRecyclerView.adapter as? PreferenceAdapter)?.run {
            this.items.indexOf(tempSelectedItem).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
    }
}
