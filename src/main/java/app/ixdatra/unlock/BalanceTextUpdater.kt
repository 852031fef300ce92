/*
 * Rebuilds the balance line from three pieces: a white balance-and-unit part, a plain separator,
 * and a colored part carrying LinkSpan2. It then sets the unlock cost label. Each call replaces
 * the whole balance text, so repeated balance updates do not pile up appended pieces.
 */
package app.ixdatra.unlock

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import app.util2.AppHelper
import app.util2.getColor
import com.toon.novel.ease.R

class BalanceTextUpdater constructor(private val unlockView: IxdaTraUnlockView) :
    (Int) -> Unit {

    override fun invoke(balance: Int) {
        val tvBalance = unlockView.binding.tvBalance
        tvBalance.text =
            "${AppHelper.getString(R.string.b0c).format(balance)} ${AppHelper.getString(R.string.jt)}"
            .run {
                SpannableString(this).apply {
                    // The span covers only this string's own range, so the pieces appended later
                    // keep their own styling.
                    setSpan(ForegroundColorSpan(Color.WHITE), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        tvBalance.append(" | ")
        (AppHelper.getString(R.string.bfy) + ">").run {
            SpannableString(this).apply {
                // LinkSpan2 and the color span both cover the full label including the trailing
                // ">".
                setSpan(LinkSpan2(tvBalance), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ForegroundColorSpan(getColor(tvBalance.context, R.color.sp)),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }.run {
            tvBalance.append(this)
        }
        // TextView passes taps to clickable spans in its text only through LinkMovementMethod.
        tvBalance.movementMethod = LinkMovementMethod.getInstance()

        // With no view model the cost falls back to 20.
        unlockView.binding.tvUnlockCost.text =
            "${unlockView.getViewModel()?.getUnlockCost() ?: 20} ${AppHelper.getString(R.string.jt)}"
    }
}
