package app.click4

import android.view.View
import app.model.response.BadgeResponse

class BadgeVisibilityHandler(private val holder: ConversationListHolder.ItemViewHolder, private val badgeItem: BadgeResponse.BadgeItem) : (Boolean) -> Unit {

    // Shows the dot and badge text when the flag is set, otherwise the subtitle
    override fun invoke(hasRequiredRole: Boolean) {
        holder.dotView.visibility = if (hasRequiredRole) View.VISIBLE else View.GONE
        holder.dotView.setDotVisible(hasRequiredRole)
        // Both views are set on every call, so a reused row never keeps the badge text or dot from
        // an earlier item.
        when {
            hasRequiredRole -> {
                holder.subTitleView.text = badgeItem.badgeContent
            }
            else -> {
                holder.subTitleView.text = badgeItem.subTitle
            }
        }
    }
}
