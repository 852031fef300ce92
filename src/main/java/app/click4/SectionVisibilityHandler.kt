/*
 * Receives icon list updates for ContributionSectionHolder. The section is hidden when the list is
 * null or empty, and the adapter gets the list either way.
 */
package app.click4

import androidx.core.view.isVisible
import app.model.response.IconListResponse

class SectionVisibilityHandler(private val holder: ContributionSectionHolder) : (IconListResponse) -> Unit {

    // Listener that handles list visibility based on data availability
    override fun invoke(response: IconListResponse) {
        val visible = response.data.isNullOrEmpty().not()
        holder.itemView.isVisible = visible
        (holder.adapter.value as ContributionSectionHolder.ItemAdapter).setData(response.data)
    }
}
