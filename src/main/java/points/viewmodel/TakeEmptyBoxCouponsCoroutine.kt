/*
 * Posts the result of receiveCoupon for a box id to the check-in view model's couponReceiveResult.
 */
package points.viewmodel

internal object TakeEmptyBoxCouponsCoroutine {
    suspend fun CheckInViewModel.takeEmptyBoxCoupons(boxId: Int) {
        couponReceiveResult.postValue(receiveCoupon(4, boxId))
    }
}
