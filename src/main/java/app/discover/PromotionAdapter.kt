/*
 * Shows up to four promotion banners stacked in one vertical row, preceded by a 1-pixel
 * placeholder row. getItemCount gives two positions when there are banners and none otherwise;
 * position 0 maps to the placeholder type and the other position to Promotion. onBindViewHolder
 * rebuilds the banner stack from items on each bind, building each banner's rounded frame, image
 * and optional title in code.
 */
package app.discover

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

import app.util2.ScreenUtils
import app.util2.select
import app.paging2.BaseViewHolder

import app.fiction.model.BannerImage

import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.circle.RCRelativeLayout

class PromotionAdapter(val items: List<BannerImage>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount(): Int {
        return items.isEmpty().select<Int>(0, 2)
    }

    override fun getItemViewType(position: Int): Int {
        return (position == 0).select(FeedItemType.PromotionPlaceholder, FeedItemType.Promotion).ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is PromotionViewHolder) {
            val data = items
            // The old banners are removed first, so a rebind does not append a second stack.
            holder.container.removeAllViews()

            val bannerList = data
            // The stack is capped at four. With 6 banners, indices 0 to 3 are added and index 4
            // returns from onBindViewHolder itself, because forEachIndexed is inline and the
            // return is non-local.
            val size = if (bannerList.size > 4) 4 else bannerList.size
            bannerList.forEachIndexed { index, bannerItem ->
                if (index >= size) {
                    return
                }

                val rcRelativeLayout = RCRelativeLayout(
                    holder.container.context,
                    null
                )
                // Each banner frame has an 8 dp corner radius; the image's aspectRatio of 3.0
                // makes its height a third of its width.
                rcRelativeLayout.setRadius(ScreenUtils.dpToPx(8f).toFloat())

                val simpleDraweeView = SimpleDraweeView(holder.container.context).also {
                    it.setImageURI(bannerItem.imageUrl)
                    it.aspectRatio = 3.0f
                }
                rcRelativeLayout.addView(simpleDraweeView)
                simpleDraweeView.layoutParams?.run {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                simpleDraweeView.setBackgroundResource(com.toon.novel.ease.R.drawable.lz)

                rcRelativeLayout.setOnClickListener { app.nav.Router.openUrl(it.context, bannerItem.clickUrl) }
                // A title is added only when it is non-empty. It is one line ending in an
                // ellipsis, 90 dp wide, 20 dp from the start edge and centred vertically, sized at
                // 14 dp converted to pixels.
                if (!bannerItem.title.isNullOrEmpty()) {
                    val titleTextV = MTypefaceTextView(holder.container.context)
                    rcRelativeLayout.addView(titleTextV)
                    titleTextV.text = bannerItem.title
                    titleTextV.maxLines = 1
                    titleTextV.ellipsize = TextUtils.TruncateAt.END
                    titleTextV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(14f).toFloat())
                    titleTextV.setTextColor(ContextCompat.getColor(holder.container.context, R.color.op))
                    titleTextV.setMediumTypeface()
                    val layoutParams = RelativeLayout.LayoutParams(ScreenUtils.dpToPx(90f), ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.marginStart = ScreenUtils.dpToPx(20f)
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    titleTextV.setLayoutParams(layoutParams)
                }
                holder.container.addView(rcRelativeLayout)
                // Every banner except the last gets a bottom margin of gap (14 dp), so 4 banners
                // have 3 gaps.
                if (index < size - 1) {
                    val lp = rcRelativeLayout.layoutParams as? ViewGroup.MarginLayoutParams
                    lp?.bottomMargin = holder.gap
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == FeedItemType.PromotionPlaceholder.ordinal) {
            // The placeholder is a bare View whose new layout params are full width and 1 px high.
            BaseViewHolder(View(parent.context).apply {
                layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)).apply {
                    height = 1
                }
            })
        } else PromotionViewHolder(parent)
    }

    /**
     * The row is a vertical LinearLayout created in code. container is that same view, with 6 dp
     * side padding, 10 dp plus 1 px on top and 4 dp at the bottom.
     */
    class PromotionViewHolder(item: ViewGroup) : BaseViewHolder(LinearLayout(item.context)) {

        val gap = ScreenUtils.dpToPx(14f)
        val container = (itemView as LinearLayout).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(ScreenUtils.dpToPx(6f), ScreenUtils.dpToPx(10f) + 1, ScreenUtils.dpToPx(6f), ScreenUtils.dpToPx(4f))
        }

        companion object {
            const val placeholderType = 0
        }
    }
}
