/*
 * Writes each countdown text tick into a TextView. When the timer ends, it asks the holder's
 * current unlock view model to reload its unlock info.
 */
package app.discount

import android.widget.TextView
import countdown.CountdownTimer

/**
 * 把倒计时文本显示到 TextView 上，倒计时结束后刷新解锁信息
 */
class CountdownTextBinder(
    private val textView: TextView,
    private val holder: DiscountListController.DiscountViewHolder
) : CountdownTimer.TickListener {
    override fun onTextChanged(countdownTime: String) {
        textView.text = countdownTime
    }

    override fun onFinished() {
        // 发现到期后会自动刷新数据
        holder.unlockProvider.invoke()?.loadUnlockInfo()
    }

    /**
     * Left empty; only the text callback updates the view.
     */
    override fun onTimeChanged(
        days: Long,
        hours: Long,
        minutes: Long,
        seconds: Long
    ) {
    }
}
