/*
 * After a welfare dialog closes, opens the second-ads dialog if the config has at least two items.
 */
package listeners

import app.points2.CouponConfigResponse.CouponConfig

class ShowAdsSecondDialogFromWelfare(
    private val result: CouponConfig?,
    private val fragment: WelfareGetCouponsDialogFragment,
) : (() -> Unit) {
    override fun invoke() {
        // 存在第二条广告配置时弹出二次激励广告弹窗
        if ((result?.items?.size ?: 0) >= 2) {
            fragment.parentFragmentManager.beginTransaction()
                .also {
                    it.add(0, SecondAdsDialogFragment.newInstance(result!!), "AdsSecondDialog")
                }.commit()
        }
        // Runs whether or not the second dialog was added; that dialog belongs to the parent
        // manager, so it outlives this dismissal.
        fragment.dismissAllowingStateLoss()
    }
}
