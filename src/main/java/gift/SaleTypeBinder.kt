/*
 * Renders the selected gift's saleType in the bottom bar. It sets the balance icon and text, the
 * charge label and its click action, and whether the ad-watch entry replaces the paid controls. A
 * null gift leaves the bar as it was.
 */
package gift

import android.view.View
import androidx.core.view.isVisible
import app.contribution6.ActionClickListener2
import author.dialog.OptionClickListener
import com.toon.novel.ease.R
import app.chat.model.GiftListResponse

class SaleTypeBinder(private val fragment: GiftPanelFragment) :
    (GiftListResponse.GiftItem?) -> Unit {
    override fun invoke(t: GiftListResponse.GiftItem?) {

        t?.let {
            fragment.binding.bottomBar.ivBalance
                .setImageResource(
                    when (it.saleType) {
                        1 -> R.drawable.a5_

                        2 -> R.drawable.abn

                        3 -> R.drawable.ae0
                        else -> R.drawable.aca
                    }
                )
            fragment.binding.bottomBar.tvBalance.text = when (it.saleType) {
                // The balance is read from the gift list's current value at bind time. For
                // example, saleType 2 shows pointBalance, and a missing list gives empty text.
                1 -> fragment.viewModel.giftList.value?.coinBalance?.toString()
                2 -> fragment.viewModel.giftList.value?.pointBalance?.toString()
                else -> ""
            }




            fragment.binding.bottomBar.tvCharge.setText(
                when (it.saleType) {
                    1 -> R.string.ayk
                    else -> R.string.hz
                }
            )
            // Only types 1 to 3 set the listener and visibility. Any other type changes the icon,
            // text and label but keeps the previous listener and ad-watch state.
            when (it.saleType) {
                1 -> {
                    fragment.binding.bottomBar.tvCharge.setOnClickListener(
                        OptionClickListener.pickClick
                    )
                    fragment.binding.bottomBar.ivBalance.isVisible = true
                    layoutAdWatch(View.GONE)
                }

                2 -> {
                    fragment.binding.bottomBar.tvCharge.setOnClickListener(
                        ActionClickListener2.SHOW_TOAST_CLICK
                    )
                    fragment.binding.bottomBar.ivBalance.isVisible = true
                    layoutAdWatch(View.GONE)
                }

                3 -> {
                    fragment.binding.bottomBar.ivBalance.isVisible = false
                    layoutAdWatch(View.VISIBLE)
                }
            }
        }
    }

    // The ad-watch entry is shown in place of the balance, charge and send views
    private fun layoutAdWatch(visibility: Int) = fragment.binding.bottomBar.run {
        // VISIBLE shows only the ad-watch entry and hides balance, charge and send. Any other
        // value, such as GONE, does the reverse.
        tvBalance.isVisible = visibility != View.VISIBLE
        tvCharge.isVisible = visibility != View.VISIBLE
        tvNormalSend.isVisible = visibility != View.VISIBLE
        layoutAdWatch.isVisible = visibility == View.VISIBLE
    }
}
