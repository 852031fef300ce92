/*
 * Holds one inflated reward row for AwardListAdapter, with view type 0.
 */
package points.ui

import android.view.View
import app.paging2.BaseViewHolder

class AwardViewHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {

        const val VIEW_TYPE = 0
    }
}
