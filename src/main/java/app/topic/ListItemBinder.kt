/*
 * Fills a search result row from a SearchResultItem. It sets the image, a type badge for types 4
 * and 5, the title, the author name and the description. It builds a row of icon and value pairs
 * and shows at most one label, drawn either as an image or as colored text. Every view is found
 * with !!, so the layout must contain them all. Children of the icon row are reused across binds
 * and spare ones are hidden, while the label container is rebuilt on every bind.
 */
package app.topic

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.buffer.CollectionUtils2
import app.fiction.model.SearchResponse.SearchResultItem
import app.model4.BadgeInfo
import app.reader.ReaderTextUtils
import app.util2.ImageLoader
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

// 统一的 列表 item 绑定类
object ListItemBinder {
  
  
  /**
   * Static, so Java callers can use ListItemBinder.bind directly.
   */
  @JvmStatic
  fun bind(itemView: View, data: SearchResultItem) {
    
    // 图片
    val sdvImage: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.b67)!!
    sdvImage.setImageURI(data.imageUrl)
    
    // type label
    val type: ImageView = itemView.findViewById<ImageView>(R.id.ze)!!
    when (data.type) {
      4, 5 ->  {
        type.visibility = View.VISIBLE
        // An icon resource of -1 clears the badge image, while the badge itself stays visible.
        app.fiction.reader.AppUtils.iconResForType(data.type).let { iconRes -> if (iconRes == -1) type.setImageDrawable(null) else type.setImageResource(iconRes) }
      }
      else -> {
        type.visibility = View.GONE
      }
    }
    
    // title
    val tvTitle: TextView = itemView.findViewById<TextView>(R.id.b6_)!!
    tvTitle.text = data.title
    
    // 作者
    val tvAuthorTitle: TextView = itemView.findViewById<TextView>(R.id.b68)!!
    // A missing author or name shows empty text.
    tvAuthorTitle.text = data.author?.name.orEmpty()
    
    // desc
    val tvDesc: TextView = itemView.findViewById<TextView>(R.id.b65)!!
    tvDesc.text = data.description
    
    // 数据项
    val containerIconTitles: LinearLayout = itemView.findViewById<LinearLayout>(R.id.b66)!!
    if (data.icon_titles?.isNotEmpty() == true) {
      data.icon_titles?.forEachIndexed { index, iconTitle ->
        val itemView = if (index < containerIconTitles.childCount) {
          containerIconTitles.getChildAt(index)?.apply {
            visibility = View.VISIBLE
          }
        } else {
          // Inside this initializer the new local is not yet in scope, so itemView here still
          // means the row parameter, whose context does the inflating.
          LayoutInflater.from(itemView.context).inflate(R.layout.ano, containerIconTitles, false)?.also {
            containerIconTitles.addView(it)
          }
        }
        itemView?.apply {
          findViewById<SimpleDraweeView>(R.id.ap0).setImageURI(iconTitle.iconUrl)
          findViewById<TextView>(R.id.cpc).text = iconTitle.formatValue
        }
      }
    }
    
    // 隐藏其他的
    for (i in 0 until containerIconTitles.childCount) {
      // Hides children past the current count. With 4 children and 2 titles, indexes 2 and 3 are
      // hidden, and null or empty titles hide every child.
      if (i >= data.icon_titles?.size?:0) {
        containerIconTitles.getChildAt(i)?.visibility = View.GONE
      }
    }
    
    // 标签
    val containerLabel: LinearLayout = itemView.findViewById<LinearLayout>(R.id.b69)!!
    if (CollectionUtils2.isNotEmpty(data.labels)) {
      // The container is cleared first, so only one label view exists after each bind.
      containerLabel.removeAllViews()
      containerLabel.visibility = View.VISIBLE
      // Only the first label is shown; the rest are ignored.
      val labelData = data.labels.first() as BadgeInfo
      LayoutInflater.from(itemView.context).inflate(R.layout.anq, containerLabel, false).also {
        containerLabel.addView(it)
        val sdvIcon: SimpleDraweeView = it.findViewById(R.id.yt)
        val tvTitle: TextView = it.findViewById(R.id.cby)
        if (StringUtils2.isNotEmpty(labelData.imageUrl)) { // 图片标签
          tvTitle.visibility = View.GONE
          sdvIcon.visibility = View.VISIBLE
          ImageLoader.loadAnimated(sdvIcon, labelData.imageUrl, true)
          // A height of 0 falls back to a 77:18 ratio (about 4.28), which avoids dividing by zero.
          // A label 60 wide and 20 high gives 3.0.
          if (labelData.height == 0 ) sdvIcon.setAspectRatio(77.0f / 18.0f)
          else sdvIcon.setAspectRatio(labelData.width / labelData.height.toFloat())
        } else { // 文字标签
          tvTitle.visibility = View.VISIBLE
          sdvIcon.visibility = View.GONE
          tvTitle.text = labelData.title
          // An unparsable or missing font color falls back to the me color.
          val textColor = ReaderTextUtils.parseColorOrDefault(labelData.fontColor, it.context.resources.getColor(R.color.me))
          tvTitle.setTextColor(textColor)
          // The background is mutated first, so the color and stroke changes stay on this view and
          // are not shared by other views using the same drawable.
          val ld = tvTitle.background.mutate() as GradientDrawable
          if (StringUtils2.isEmpty(labelData.backgroundColor)) {
            ld.setColor(Color.TRANSPARENT)
            // With no background color the label is drawn as an outline: transparent fill and a
            // 1-pixel stroke in the text color. Otherwise it is filled with no stroke.
            ld.setStroke(1, textColor)
          } else {
            ld.setColor(ReaderTextUtils.parseColorOrDefault(labelData.backgroundColor, Color.TRANSPARENT))
            ld.setStroke(0, Color.TRANSPARENT)
          }
          tvTitle.background = ld
        }
      }
    } else {
      containerLabel.visibility = View.GONE
    }
    

  }
}
