/*
 * Binds each FictionInfo to one inflated info row. Its thumbnail URI, title and author name are
 * set from the item. The FlowLayout is then rebuilt with one styled ThemeTextView for each tag
 * whose type is 1.
 */
package app.detail3

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.fiction.model.FictionDetailResponse.FictionInfo
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.util2.FontManager
import app.util2.ScreenUtils
import app.video.YoutubeEpisodeViewModel
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.FlowLayout
import mobi.renvitec.widget.textview.ThemeTextView

class VideoInfoAdapter : BaseListAdapter3<FictionInfo, VideoInfoAdapter.InfoViewHolder>() {


    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        val item = dataList[position]
        // A null entry in dataList binds nothing, and the recycled row keeps its old content.
        item?.let {
            // infoViewHolder静态内部类，访问方法等同这个内部类
            val viewModel = holder.getViewModel(YoutubeEpisodeViewModel::class.java)

            with(holder.view) {
                val videoThumbnailView = findViewById<SimpleDraweeView>(R.id.ym)
                videoThumbnailView.setImageURI(item.imageUrl)

                val videoTitleView = findViewById<TextView>(R.id.zb)
                videoTitleView.text = item.title

                // 这里取真实值
                val authorNameView = findViewById<TextView>(R.id.j2)
                // A null author sets null text, which a TextView displays as empty.
                authorNameView.text = item.author?.name

                // 循环添加标签
                val tagFlowGroup = findViewById<FlowLayout>(R.id.c_f)
                // Clearing first matters because rows are recycled; without it, tags from an
                // earlier item would pile up.
                tagFlowGroup.removeAllViews()
                item.tags?.let {
                    // Only tags of type 1 become chips. For example, tags of types 1, 2 and 1 add
                    // two views, and a null tag list adds none.
                    it.forEach { t ->
                        if (t.type != 1) return@forEach

                        // Each chip is built in code with text style 2, the pz background, Roboto
                        // Regular at 9dip, centred text and 5dp by 3dp padding.
                        val tagView = ThemeTextView(holder.getContext())
                        tagView.setTextColorStyle(2)
                        tagView.setBackgroundResource(R.drawable.pz)
                        tagView.typeface = FontManager.getRobotoRegular(holder.getContext())
                        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
                        tagView.gravity = Gravity.CENTER

                        tagView.setPadding(ScreenUtils.dpToPx(5f), ScreenUtils.dpToPx(3f), ScreenUtils.dpToPx(5f), ScreenUtils.dpToPx(3f))

                        // Wrap content in both directions, so each chip sizes to its own text.
                        val lp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        tagView.layoutParams = lp
                        tagView.text = t.name
                        tagFlowGroup.addView(tagView)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.a3d, parent, false)
        return InfoViewHolder(itemView)
    }


    /**
     * Every position reports the same constant view type.
     */
    override fun getItemViewType(position: Int): Int {
        return 1009134
    }

    class InfoViewHolder(val view: View) : BaseViewHolder(view)

}
