/*
 * Holds one suggested-work row and shows "following" or "follow" text on its button according to
 * the item's state.
 */
package follow

import android.view.View
import app.home.suggestion2.SuggestionResponse.SuggestionItem
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class WorkViewHolder(view: View) : BaseViewHolder(view) {

    @JvmField
    var followDirty: Boolean = false

    fun updateFollowButton(item: SuggestionItem) {
        if (item.isFollowing) {
            findTextView(R.id.ahy).setText(R.string.a_5)
        } else {
            findTextView(R.id.ahy).setText(R.string.a_4)
        }
        // Marks the label as matching item.isFollowing again.
        followDirty = false
    }

    companion object {
        const val itemType: Int = 0
    }
}
