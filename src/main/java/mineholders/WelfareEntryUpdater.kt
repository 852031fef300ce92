package mineholders

import android.view.View
import app.mine.CheckInData.CheckInItem
import mobi.renvitec.home.mine.databinding.WelfareAndEnergyEnterVhBinding

/**
 * Posted after the welfare entry row is bound, once its banners have their laid-out widths: each
 * banner image takes the aspect ratio of its item's image, and a shown red dot is brought in front
 * of the banners (it comes first in the layout, so they would cover it).
 */
class WelfareEntryUpdater(
    private val binding: WelfareAndEnergyEnterVhBinding,
    private val redDot: Boolean,
    private val day: CheckInItem,
    private val spin: CheckInItem
) : Runnable {
    override fun run() {
        fitHeight(binding.bannerImage1, day)
        fitHeight(binding.bannerImage2, spin)
        if (redDot) binding.dotView.bringToFront()
    }

    /** Only when both image sides are positive and the view has been laid out. */
    private fun fitHeight(view: View, item: CheckInItem) {
        if (item.imageWidth > 0 && item.imageHeight > 0 && view.width > 0) {
            val lp = view.layoutParams
            lp.height = view.width * item.imageHeight / item.imageWidth
            view.layoutParams = lp
        }
    }
}
