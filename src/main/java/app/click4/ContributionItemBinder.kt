/*
 * Shows the holder's row only when the badge response has data, then hands that data, possibly
 * null, to the row's item adapter.
 */
package app.click4

import androidx.core.view.isVisible
import app.model.response.BadgeResponse

class ContributionItemBinder(private val holder: ConversationListHolder) : (BadgeResponse) -> Unit {

    override fun invoke(response: BadgeResponse) {
        val visible = response.data.isNullOrEmpty().not()
        holder.itemView.isVisible = visible
        (holder.adapter.value as ConversationListHolder.ItemAdapter).setData(response.data)
    }
}
