/*
 * Holder for a check-in row; its nested listener receives the tapped CheckInDay from
 * CheckInAdapter.
 */
package mobi.renvitec.module.points.view

import android.view.View
import app.points2.CheckInResponse.CheckInDay
import app.paging2.BaseViewHolder

class CheckInViewHolder(binding: View) : BaseViewHolder(binding) {

    interface CheckInListener {
        fun onCheckInClick(day: CheckInDay)
    }
}
