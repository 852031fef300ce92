/*
 * Invoked as a callback: shows a second ads dialog when the coupon config holds two or more items,
 * then closes the empty box dialog.
 */
package listeners

import app.points2.CouponConfigResponse

class AdsSecondDialogLauncher(
    private val result: CouponConfigResponse.CouponConfig,
    private val emptyBoxDialog: EmptyBoxDialog
) : () -> Unit {
    override fun invoke() {
        // Show the second dialog
        if ((result.items?.size ?: 0) >= 2) {
            val secondDialog = SecondAdsDialogFragment.newInstance(result)
            // Added to the parent fragment manager, so dismissing the first dialog does not also
            // remove this one.
            emptyBoxDialog.parentFragmentManager.beginTransaction().add(secondDialog, "AdsSecondDialog").commit()
        }
        // Dismiss the first dialog
        emptyBoxDialog.dismissAllowingStateLoss()
    }
}
