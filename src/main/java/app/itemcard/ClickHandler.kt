/*
 * Runs one of twenty click actions. clickType picks the case and target is cast to the type that
 * case expects, so a mismatched pair throws ClassCastException only when the view is clicked.
 * Values 0 to 18 have their own cases, and any other value, negatives included, falls to the like
 * toggle on a DetailHeaderAdapter. Cases close or dismiss the host, open a page, or build a
 * request whose result goes to a handler holding the target or its view model.
 */
package app.itemcard

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.adapter.FooterLoadStateAdapter
import app.animation.AnimationPurchaseViewModel
import app.audio.adapter.TrialAudioCardAdapter
import app.audio.playlist.RecordCutFragment
import app.callbacks4.ResultHandler
import app.detail3.DetailHeaderAdapter
import app.detail3.LikeResultCallback
import app.dialog2.MessageDialogFragment
import app.beldavik.ui.AvatarPickerDialog
import app.feedback.NovelBannerAdAndCommentHolder
import app.gift.GiftAndVoteDialogHolder
import app.nav.Router
import app.net.request.RequestBuilder
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.auth.GetCodeFragment
import app.passport.vm.checkVerificationCode
import app.payment.dialog.PayFailDialog
import app.social2.FansTopResponse
import app.social2.LikeRequests
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.ValueStore
import account.AccountVerificationFragment
import account.LoginRetainDialog
import handler.WorkerHelper
import app.contribution3.MultiResultHandler
import points.ui.BenefitCenterFragment
import share4.ShareConfirmDialog
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.beldavik.contribution.BeldaVikLocalAudioActivity
import mobi.renvitec.module.dalmeria.activity.UserCorrectActivity
import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity

// Shared click listener; clickType selects which screen's action runs on target.
class ClickHandler(val target: Any, val clickType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            // The cast only checks the target's type; the market page opens from the clicked
            // view's context, not the holder's.
            0 -> (target as ButtonHolder).let {
                Router.openMarketPage(view.context)
            }
            1 -> (target as TrialAudioCardAdapter).onClick(view)
            2 -> (target as RecordCutFragment).let { f ->
                f.activity?.finish()
            }
            // Passes the response's ruleUrl with no context and no callback, unlike case 9.
            3 -> (target as FansTopResponse).let { response ->
                UrlHandlerRouter.getInstance()
                    .openUrlWithCallback(null, response.data.ruleUrl, null)
            }
            4 -> (target as GiftAndVoteDialogHolder).onItemClick?.invoke()
            5 -> (target as BeldaVikLocalAudioActivity).let {
                it.finish()
            }
            6 -> (target as AvatarPickerDialog).let {
                it.dismiss()
                it.openAvatarLibrary()
            }
            7 -> (target as UserCorrectActivity).let {
                it.finish()
            }
            // If the lazy pager holds no value, the click does nothing.
            8 -> (target as NovelBannerAdAndCommentHolder).pagerLazy.value?.handleInvalidChildClick()
            9 -> (target as BenefitCenterFragment).let {
                val context = it.context
                // A fragment with no context gets no navigation, and the click is dropped.
                if (context != null) {
                    val pageSource = 400
                    val urlBuilder = UrlBuilder()
                    val bundle = Bundle()
                    // The page source goes into the bundle as the string "400", and the bundle is
                    // set as the builder's params.
                    bundle.putString("page_source", pageSource.toString())
                    urlBuilder.setHostFromResource(R.string.bj2)
                    urlBuilder.params = bundle
                    UrlHandlerRouter.getInstance().openUrlWithCallback(context, urlBuilder.build(), null)
                }
            }
            10 -> (target as AccountVerificationFragment).let {
                // Login runs only if the fragment has a social login handler.
                it.socialLoginHandler?.login()
            }
            11 -> (target as LoginRetainDialog).let {
                // The event is reported before the dialog and its activity close.
                EventReporter.reportBundle("\u767b\u5f55\u633d\u7559\u5f39\u7a97-\u9000\u51fa", null)
                it.dismiss()
                it.activity?.finish()
            }
            12 -> (target as GetCodeFragment).let {
                val email = it.vm.currentEmail
                // Checks run in order: a missing email shows one toast, an empty code shows
                // another, and the check starts only when both are present.
                if (email == null) {
                    ToastCompat.createShortRes(R.string.b2y).show()
                } else {
                    val codeInput = it.codeInput
                    val code = codeInput.text.toString()
                    if (TextUtils.isEmpty(code)) {
                        ToastCompat.createShortRes(R.string.a39).show()
                    } else {
                        // The code is stored on the view model before the check starts.
                        it.vm.currentCode = code
                        val viewModel = it.vm
                        // The check ends by setting verifyResult, so it runs on the main thread.
                        WorkerHelper.mainSuspend { viewModel.checkVerificationCode(email, code) }
                    }
                }
            }
            13 -> (target as VideoVipPurchaseActivity).let {
                val viewTag = view.tag
                // The clicked view's tag must hold the product id as a String; a null or
                // non-String tag throws here.
                val payId = viewTag as String
                // Throws if the activity has no view model or if it is not an
                // AnimationPurchaseViewModel.
                val viewModel = it.viewModel!! as AnimationPurchaseViewModel
                // The exchange response for product_id goes to a MultiResultHandler built with the
                // view model and 4.
                ApiRequests.post(
                    "/api/points/exchange",
                    null,
                    mapOf(Pair("product_id", payId)),
                    MultiResultHandler(viewModel, 4) as ApiRequests.ResponseListener<JSONObject>,
                    JSONObject::class.java
                )
            }
            14 -> (target as PayFailDialog).let {
                PayFailDialog.onButtonClick(it, view)
            }
            15 -> (target as ShareConfirmDialog).let {
                it.dismiss()
                // The callback runs after the dialog is dismissed and is skipped when null.
                it.dismissCallback?.invoke()
            }
            16 -> (target as EditText).let {
                it.setText("")
            }
            17 -> (target as FooterLoadStateAdapter).onRetry.invoke()
            18 -> (target as MessageDialogFragment).let {
                val bundle = Bundle()
                // Hands KEY_CLICK_BUTTON = 1 to the parent fragment manager's listener for that
                // request key, then closes the dialog.
                bundle.putInt("KEY_CLICK_BUTTON", 1)
                it.parentFragmentManager.setFragmentResult("PROMOTION_VERTICAL_REQUEST_KEY", bundle)
                it.dismiss()
            }
            else -> (target as DetailHeaderAdapter).let {
                val handler = ResultHandler(it, 4)
                val stats = it.stats
                if (stats != null) {
                    // Requests the opposite of the current state: liked true sends an unlike
                    // (false), and liked false sends a like.
                    val liked = !stats.liked
                    // The page language comes from ValueStore and may be null. The callback gets
                    // the target, the handler and the new liked value.
                    LikeRequests.buildLikeRequest(
                        liked,
                        stats.bookId,
                        stats.hits,
                        -1,
                        ValueStore.get2("pageLanguage") as String?
                    ).successListener =
                        LikeResultCallback(
                            it,
                            handler,
                            liked
                        ) as RequestBuilder.ItemListener<LikeRequests.LikeResponse>
                }
            }
        }
    }
}
