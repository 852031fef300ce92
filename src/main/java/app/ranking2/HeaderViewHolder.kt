/*
 * Wraps a ranking row's inflated view, exposed as headerView.
 */
package app.ranking2

import android.view.View
import app.paging2.BaseViewHolder

class HeaderViewHolder(
    val headerView: View
) : BaseViewHolder(headerView) {
    companion object {
        const val TYPE_HEADER = 0
    }
}
