/*
 * Holder for a coupon row; its nested listener receives the CouponCard whose claim button was
 * tapped.
 */
package mobi.renvitec.module.points.view

import android.view.View
import app.points2.CouponListResponse.CouponCard
import app.paging2.BaseViewHolder

class ContentUpdateViewHolder(binding: View) : BaseViewHolder(binding) {

    interface ContentUpdateListener {
        fun onRewardClick(card: CouponCard)
    }
}
