/*
 * Sizes both banner frames so each keeps its image's aspect ratio at the frame's measured width,
 * adding a 12-pixel top margin when showTopMargin is set. measuredWidth must already come from a
 * layout pass.
 */
package app.feed.ui

import android.view.ViewGroup
import app.mine.CheckInData
import mobi.renvitec.home.mine.databinding.WelfareAndEnergyEnterVhBinding

class BannerLayoutTask(
    val binding: WelfareAndEnergyEnterVhBinding,
    val showTopMargin: Boolean,
    val firstImage: CheckInData.CheckInItem,
    val secondImage: CheckInData.CheckInItem
) : Runnable {

    override fun run() {
        binding.apply {
            listOf(bannerFrame1, bannerFrame2).forEachIndexed { index, view ->
                val params = view.layoutParams
                if (showTopMargin) {
                    (params as ViewGroup.MarginLayoutParams).topMargin = 12
                }
                val image = if (index == 0) firstImage else secondImage
                // For example, a width of 300 and an image of 600×200 give a ratio of 3 and a
                // height of 100.
                params.height =
                    (view.measuredWidth / (image.imageWidth.toFloat() / image.imageHeight)).toInt()
                view.layoutParams = params
            }
        }
    }

}
