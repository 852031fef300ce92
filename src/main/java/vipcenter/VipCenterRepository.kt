/*
 * Builds a PayItem for the VIP center by combining the current user's profile fields with product
 * details fetched from /api/UserVip/vipInfoPage.
 */
package vipcenter

import app.core2.UserManager
import app.util2.ApiRequests
import kotlin.coroutines.suspendCoroutine
import subscription.PayItem
import subscription.ProductDetailResponse
import concurrent.continuation.ResumeContinuation

class VipCenterRepository(val api: ApiRequests) {
    suspend fun fetchVipCenterModel(): PayItem {
        val user = UserManager.currentUser
        // suspendCoroutine suspends until ResumeContinuation resumes it, and if the listener is
        // never called this function never returns.
        val result = suspendCoroutine<ProductDetailResponse?> { continuation ->
            ApiRequests.getTyped("/api/UserVip/vipInfoPage", null, ProductDetailResponse::class.java,
                @Suppress("UNCHECKED_CAST") (ResumeContinuation(continuation) as ApiRequests.ResponseListener<ProductDetailResponse>))
        }
        return PayItem().apply {
            // A missing user or response leaves the matching fields null instead of failing.
            val data = user?.data
            title = data?.nickname
            subtitle = data?.imageUrl
            order = data?.vipModel
            detail = result?.data
        }
    }
}
