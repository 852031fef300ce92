/*
 * Same as the welfare variant, but unwraps the config from a response's data before opening the
 * second-ads dialog.
 */
package listeners

import app.points2.CouponConfigResponse

class ShowAdsSecondDialogFromWelfareData(
    private val result: CouponConfigResponse?,
    private val fragment: WelfareGetCouponsDialogFragment,
) : (() -> Unit) {
    override fun invoke() {
        if (result != null) {
            // 存在第二条广告配置时弹出二次激励广告弹窗
            if ((result.data?.items?.size ?: 0) >= 2) {
                fragment.parentFragmentManager.beginTransaction()
                    .also {
                        // data is non-null here because a null data gives size 0 and fails the
                        // check above; the second dialog reads its second item.
                        it.add(0, SecondAdsDialogFragment.newInstance(result.data!!), "AdsSecondDialog")
                    }.commit()
            }
        }
        fragment.dismissAllowingStateLoss()
    }
}
