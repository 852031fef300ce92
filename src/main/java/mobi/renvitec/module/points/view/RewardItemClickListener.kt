package mobi.renvitec.module.points.view

import app.core2.UserManager
import android.os.Bundle
import com.toon.novel.ease.R
import handler.WorkerHelper
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.points2.CouponListResponse.CouponCard
import points.viewmodel.ContentCouponReceiveContinuation

class RewardItemClickListener(val fragment: CheckInFragment) : ContentUpdateViewHolder.ContentUpdateListener {

    override fun onRewardClick(card: CouponCard) {
        // Logged-out users are routed to the built URL with a page_source extra, and no coupon
        // request is made.
        if (!UserManager.isLoggedIn()) {
            val context = fragment.requireContext()
            val urlBuilder = UrlBuilder()
            val bundle = Bundle()
            android.support.v4.media.d_2.h(0, bundle, "page_source", urlBuilder, R.string.bj2)
            urlBuilder.params = bundle
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, urlBuilder.build(), null)
            return
        }

        val id = card.id
        val viewModel = fragment.viewModel
        // The coupon is received on a worker through the fragment's view model, keyed by the card
        // id.
        WorkerHelper.launch(ContentCouponReceiveContinuation(viewModel, id, null))
    }
}
