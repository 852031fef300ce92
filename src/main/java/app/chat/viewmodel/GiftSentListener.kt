package app.chat.viewmodel

import app.callbacks3.BaseResponse
import app.chat.model.GiftListResponse
import app.net.request.RequestBuilder
import app.util2.ApiRequests

/**
 * Success listener of a sent gift: reloads the gift list, whose response then refreshes the coin
 * and point balances that the panel shows. The sent gift itself needs no further handling here.
 */
class GiftSentListener(
    @Suppress("UNUSED_PARAMETER") gift: GiftListResponse.GiftItem,
    private val viewModel: GiftViewModel
) : RequestBuilder.ItemListener<BaseResponse> {

    override fun onSuccess(result: BaseResponse) {
        if (ApiRequests.isSuccessResponse(result)) {
            viewModel.loadGiftList()
        }
    }
}
