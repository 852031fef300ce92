/*
 * Puts a coupon list into the works adapter and the title text. It first sets each non-null item's
 * selected flag to the list's isOpenCoupons value. A null response clears both the title and the
 * adapter items.
 */
package points.ui

import mobi.renvitec.module.points.view.CheckInFragment
import app.points2.CouponListResponse
import kotlin.jvm.internal.Lambda

class CouponListUpdater (private val fragment: CheckInFragment) : Lambda<Unit>(1), (CouponListResponse?) -> Unit {

    override fun invoke(coupons: CouponListResponse?) {
        coupons?.data?.forEach { it?.selected = (coupons.isOpenCoupons) }
        fragment.binding.couponWorksLay.titleText.text = coupons?.title
        val adapter = fragment.worksAdapter
        adapter.items = coupons?.data
        adapter.notifyDataSetChanged()
    }
}
