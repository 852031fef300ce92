/*
 * Shows up to five time-slot coupon cards from an activity response and starts the per-second
 * countdown. An empty or missing data list hides the whole section. Otherwise every card is first
 * reset, and the first cards, up to the list size, are then styled from their slot. The divider
 * colors come from comparing the slot's hour with nextActivityHour, and the image, state, text and
 * text color come from the slot's type. Any running timer is then replaced by a new one that runs
 * CountdownTimerTask every second, starting at once.
 */
package points.ui

import android.text.format.DateFormat
import android.view.View
import com.toon.novel.ease.R
import mobi.renvitec.module.points.view.CheckInFragment
import app.points2.ActivityResponse
import app.executor.NamedTimer
import app.dialog4.setDebouncedClickListener
import app.buffer.CollectionUtils2
import kotlin.jvm.internal.Lambda

class CouponSectionUpdater  (private val fragment: CheckInFragment) : Lambda<Unit>(1), (ActivityResponse?) -> Unit {

    override fun invoke(countdownData: ActivityResponse?) {
        if (CollectionUtils2.isEmpty(countdownData?.data)) {
            fragment.binding.couponLay.root.visibility = View.GONE
        } else {
            fragment.binding.couponLay.root.visibility = View.VISIBLE
            val coupon = fragment.binding.couponLay
            // Only five cards exist, so entries beyond the fifth are never shown.
            val cardBindings = listOf(coupon.timeCard1, coupon.timeCard2, coupon.timeCard3, coupon.timeCard4, coupon.timeCard5)
            // This list is indexed by the slot's type, so a type outside 0..4 throws.
            val imageResIds = listOf(
                R.drawable.iz, R.drawable.ix, R.drawable.ix, R.drawable.iz, R.drawable.iy
            )
            // The reset clears styling left by an earlier response: each card is hidden, both
            // dividers become visible, clicks do nothing and the image at index 2 is set.
            cardBindings.forEach { cardBinding ->
                cardBinding.rootView.visibility = View.GONE
                cardBinding.firstDivider.visibility = View.VISIBLE
                cardBinding.secondDivider.visibility = View.VISIBLE
                cardBinding.couponImage.setDebouncedClickListener { }
                cardBinding.couponImage.setActualImageResource(imageResIds[2])
            }
            cardBindings.forEachIndexed { index, cardBinding ->
                cardBinding.rootView.visibility = if ((countdownData?.data?.size ?: 0) > index) View.VISIBLE else View.GONE
                val timeData = countdownData?.data?.getOrNull(index)
                // The first card hides its leading divider, and the last shown card hides its
                // trailing one. With a single entry only the first branch runs, so that card's
                // trailing divider stays visible.
                if (index == 0) {
                    cardBinding.firstDivider.visibility = View.INVISIBLE
                } else if (index == (countdownData?.data?.size ?: 0) - 1) {
                    cardBinding.secondDivider.visibility = View.INVISIBLE
                }
                if (timeData != null && countdownData != null) {
                    // The leading divider uses <= and the trailing divider uses <. So the slot
                    // whose hour equals nextActivityHour gets color po on its left and color p5 on
                    // its right. Example: with hours 100, 200 and 300 and next 200, the leading
                    // dividers are po, po and p5, and the trailing dividers are po, p5 and p5.
                    val color1 = if (timeData.activityHour <= countdownData.nextActivityHour) R.color.po else R.color.p5
                    cardBinding.firstDivider.setBackgroundColor(fragment.resources.getColor(color1))
                    val color2 = if (timeData.activityHour < countdownData.nextActivityHour) R.color.po else R.color.p5
                    cardBinding.secondDivider.setBackgroundColor(fragment.resources.getColor(color2))
                    cardBinding.couponImage.setActualImageResource(imageResIds[timeData.type])
                    cardBinding.titleText.text = if (timeData.activityHour > 0) {
                        // activityHour is in seconds and is multiplied by 1000 to get
                        // milliseconds. The time is formatted in the device's time zone.
                        DateFormat.format("HH:mm", timeData.activityHour * 1000).toString()
                    } else {
                        "00:00"
                    }
                    // The selected and enabled flags let the text's state lists pick a look: type
                    // 1 is selected and enabled, type 2 is selected and disabled, type 3 is
                    // neither, and any other type is enabled only.
                    when (timeData.type) {
                        1 -> { cardBinding.descriptionText.isSelected = true; cardBinding.descriptionText.isEnabled = true }
                        2 -> { cardBinding.descriptionText.isSelected = true; cardBinding.descriptionText.isEnabled = false }
                        3 -> { cardBinding.descriptionText.isSelected = false; cardBinding.descriptionText.isEnabled = false }
                        else -> { cardBinding.descriptionText.isSelected = false; cardBinding.descriptionText.isEnabled = true }
                    }
                    cardBinding.descriptionText.setText(
                        when (timeData.type) {
                            1, 2 -> R.string.bqt
                            3 -> R.string.bqu
                            else -> R.string.bqd
                        }
                    )
                    cardBinding.descriptionText.setTextColor(
                        fragment.resources.getColor(
                            when (timeData.type) {
                                1, 2 -> R.color.qi
                                3 -> R.color.ow
                                else -> R.color.po
                            }
                        )
                    )
                    // Each click handler keeps its own slot's data.
                    cardBinding.rootView.setDebouncedClickListener { fragment.onCouponClick(timeData) }
                }
            }
            if (countdownData != null) {
                // Cancelling first keeps a single timer ticking for the section. A cancelled Timer
                // cannot take new tasks, so a new instance is created.
                fragment.hookTimer.cancel()
                fragment.hookTimer = NamedTimer("Hook-Timer-mobi/renvitec/module/points/view/CheckInFragment")
                fragment.hookTimer.schedule(CountdownTimerTask(countdownData, fragment), 0, 1000)
            }
        }
    }
}
