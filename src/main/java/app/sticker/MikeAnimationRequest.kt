/*
 * Wraps the mike-animation endpoint as a function that takes a response listener. This lets
 * suspendFromCallBack run it and await a StickerListResponse.
 */
package app.sticker

import app.util2.ApiRequests

object MikeAnimationRequest : (ApiRequests.ResponseListener<StickerListResponse>) -> Unit {
    override fun invoke(p1: ApiRequests.ResponseListener<StickerListResponse>) {

        ApiRequests.fetchAndNotify("/api/v2/renvitec-live/liveRoom/getMikeAnimation",
            false,
            null,
            p1,
            StickerListResponse::class.java,
            true
        )
    }

}
