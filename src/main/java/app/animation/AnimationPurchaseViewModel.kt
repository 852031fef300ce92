/*
 * Holds purchase item lists as LiveData and starts a request for animation purchase info, using
 * the inherited loading flag to drop repeated calls.
 */
package app.animation

import androidx.lifecycle.MutableLiveData
import app.util2.ApiRequests
import post.create.ObserverDispatcher
import recharge.PurchaseResponse

/**
 * 动画购买视图模型
 */
class AnimationPurchaseViewModel : BasePayViewModel() {
    val purchaseInfo = MutableLiveData<List<PurchaseResponse.PurchaseInfo.PurchaseItem>>()
    val purchaseHistory = MutableLiveData<List<PurchaseResponse.PurchaseInfo.PurchaseItem>>()

    override fun loadProducts() {
        // Nothing here sets loading back to false, so later calls are ignored until other code
        // clears it.
        if (loading.value == true) {
            return
        }
        loading.value = true
        ApiRequests.getJson("/api/animation/purchaseInfo", null, ObserverDispatcher(this, 5) as ApiRequests.ResponseListener<PurchaseResponse>, PurchaseResponse::class.java)
    }
}
