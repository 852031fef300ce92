/*
 * Shows one reward image across the full screen width, with the row height taken from the image's
 * own height-to-width ratio. The row gets fresh margin layout params with an 8 dp top margin, and
 * clicks go to DispatchingClickListener with the reward data and this adapter.
 */
package app.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import app.util2.ScreenUtils
import app.clickhandler.DispatchingClickListener
import com.toon.novel.ease.R
import rewardmodel.LadderRewardResponse

/**
 * 垂直列表中只显示单列图片
 */
class ImageItemAdapter(
    val horizontalSpacing: Int,
    val verticalSpacing: Int
) : SingleItemAdapter<LadderRewardResponse.RewardData.RewardExtend>(R.layout.nd) {

    override fun bindItem(holder: RecyclerView.ViewHolder, data: LadderRewardResponse.RewardData.RewardExtend) {
        val itemView = holder.itemView
        val aspectRatio: Double = data.height.toDouble() / data.width.toDouble()
        val imageView = itemView.findViewById<SimpleDraweeView>(R.id.cj)
        imageView.setImageURI(data.imageUrl)
        // E.g. a 750 by 1000 image on a 1080 px wide screen: ratio 1000/750 ≈ 1.333, so the height
        // is 1440 px; toInt truncates any fraction.
        val height: Int = (aspectRatio * ScreenUtils.getScreenWidthWithContext(itemView.context).toDouble()).toInt()
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        itemView.layoutParams = params
        // Set on the same params object already assigned, so it still applies at the next layout
        // pass.
        params.topMargin = ScreenUtils.dpToPx(8f)
        itemView.setOnClickListener(DispatchingClickListener(data, this, 6))
    }
}
