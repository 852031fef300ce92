/*
 * Sizes picture rows so each picture fits the screen. The base bind runs first, then the picture
 * view is fitted against the screen ratio fixed when the binder was built. When the screen is
 * wider than the picture, height fills the parent and width is content height times the picture
 * ratio. Otherwise, width fills the parent and height is screen width over the ratio. For example,
 * a 1080×1920 screen (0.5625) and an 800×1600 picture (0.5), with a content height of 1800, give a
 * width of 900. A 1000×1000 picture instead gets a height of 1080.
 */
package app.reader3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.ScreenUtils
import cartoon.reader.EpisodeContentItem
import com.toon.novel.ease.R
import recycler.types.TypesAdapter

/**
 * 漫画图片条目：按屏幕比例设置图片布局宽高. As a pager's page (fillPage) the row fills the pager,
 * which ViewPager2 requires; in the strip it keeps j8's wrap_content height.
 */
class ImageBinder(cId: Int, adapter: TypesAdapter?, private val fillPage: Boolean = false) : BaseImageBinder(cId, adapter) {

    /**
     * The screen ratio is computed once per binder, so later screen changes do not update it.
     */
    val screenRatio =
        ScreenUtils.getScreenWidthWithContext2(AppHelper.getApplication()) * 1f / ScreenUtils.getScreenHeightWithContext(ActivityTracker.getInstance().getCurrentActivity());

    override fun createViewHolder(parent: ViewGroup): ImageHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.j8, parent, false);
        // For pages, the row fills the pager. Strip rows keep the inflated height.
        if (fillPage) itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        return ImageHolder(itemView, null, null, null, 14)
    }

    // 单某条数据绑定
    override fun bindViewHolder(holder: ImageHolder, item: EpisodeContentItem) {
        super.bindViewHolder(holder, item)
        // The item is kept in ImageHolder.item, alongside the data the base bind set.
        holder.item = item
        val ivImageRatio = holder.itemView.findViewById<View>(R.id.ah2)
        val contentItem = item.item

        // 动态设置 图片(ImageView/SimpleDraweeView,布局里 AspectRatioFrameLayout) 布局宽高比例
        val imageRatio = contentItem.width * 1f / contentItem.height
        val layoutParams = ivImageRatio.layoutParams
        if (screenRatio > imageRatio) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // 图片的宽 = 屏幕内容高 * 图片的宽高比
            layoutParams.width =
                (ScreenUtils.getContentHeight(ActivityTracker.getInstance().getCurrentActivity()) * imageRatio).toInt();
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = (ScreenUtils.getScreenWidthWithContext2(ivImageRatio.context) / imageRatio).toInt();
        }
        ivImageRatio.layoutParams = layoutParams
    }

}
