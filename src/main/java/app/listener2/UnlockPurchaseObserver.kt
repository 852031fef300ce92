/*
 * Handles a purchase request on the unlock screen. When PayServiceHolder is available, it only
 * initialises the pay service with the context. Otherwise it hides the content fragment and shows
 * a CoinPurchaseDialog in the dialog container. It then marks the view model as loading and
 * reports a page-enter event.
 */
package app.listener2

import android.os.Bundle
import androidx.fragment.app.commit
import belnotra.BasePageActivity
import app.coins.CoinPurchaseDialog
import app.pay2.PayServiceHolder
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class UnlockPurchaseObserver( private val channelHolder: ChannelHolder): kotlin.jvm.functions.Function1<Boolean?, Unit> {
    override fun invoke(toCoinsPurchase: Boolean?) {
        channelHolder.apply {
            if (PayServiceHolder.isAvailable()) {
                PayServiceHolder.init(requireContext())
            } else {
                childFragmentManager.commit {
                    contentFragment?.let { hide(it) }
                    secondaryFragment.run {
                        // The dialog is created only once, with contentId and episodeId arguments,
                        // and cached in secondaryFragment. Later calls show the same instance
                        // again.
                        if (this == null) {
                            val args = Bundle().apply {
                                putInt("contentId", viewModel.contentId)
                                putInt("episodeId", viewModel.episodeId)
                            }
                            secondaryFragment = CoinPurchaseDialog().apply {
                                arguments = args
                                add(R.id.dialog_fragment_container, this)
                            }
                        } else show(this)
                    }
                    viewModel.isLoading = true

                }

                val data = viewModel.unlockInfo.value?.data
                // The event is sent only when unlock data is loaded and the host is a
                // BasePageActivity, whose pageInfo goes along as the referrer.
                if (data != null && activity is BasePageActivity) {
                    val item = activity as BasePageActivity
                    EventReporter.reportBundle(
                        "PageEnter",
                        Bundle().apply {
                            putLong("episode_id", data.episodeId.toLong())
                            putLong("content_id", data.id.toLong())
                            putString("page_name", "金币充值弹窗")
                            putSerializable(
                                "REFERRER_PAGE_INFO",
                                item.pageInfo
                            )
                        }
                    )
                }
            }

        }
    }
}
