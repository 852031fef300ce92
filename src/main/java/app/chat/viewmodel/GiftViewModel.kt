/*
 * Loads the chat gift list and sends the selected gift to one user. loadGiftList sends a GET whose
 * success goes to ResultDispatcher3. sendGift posts gift_id, a count of 1 and to_user_id, giving
 * success to GiftSentListener and responses to ToastResultHandler.
 */
package app.chat.viewmodel

import app.util2.ApiRequests

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.BaseResponse
import app.chat.model.GiftListResponse
import app.contribution3.ResultDispatcher3
import app.contribution3.ToastResultHandler
import app.net.request.RequestBuilder

class GiftViewModel : ViewModel() {

    val giftListUrl = "/api/v2/sample-api/chat-gift/list"
    val sendGiftUrl = "/api/v2/sample-api/chat-gift/send"

    @JvmField val giftList = MutableLiveData<GiftListResponse>()
    @JvmField val selectedGift = MutableLiveData<GiftListResponse.GiftItem>()
    var toUserId = 0L

    fun loadGiftList() {
        RequestBuilder.Options().get3(
            giftListUrl,
            GiftListResponse::class.java
        ).successListener = ResultDispatcher3(this, 1) as RequestBuilder.ItemListener<GiftListResponse>
    }

    fun sendGift() {
        // Nothing is sent until a gift is selected and toUserId is non-zero; each check returns
        // without notice.
        val gift = selectedGift.value ?: return
        if (toUserId == 0L) return
        val options = RequestBuilder.Options()
        options.withParam("gift_id", gift.id)
        options.withParam("count", 1)
        options.withParam("to_user_id", toUserId)
        val request = options.post(sendGiftUrl, BaseResponse::class.java)
        request.successListener = GiftSentListener(gift, this)
        request.responseListener = ToastResultHandler(gift, 4) as ApiRequests.ResponseListener<BaseResponse>
    }
}
