/*
 * Builds banner pages that each show one line of title text, with the layout created in code
 * rather than inflated. onCreateHolder builds a themed container holding a single text view tagged
 * "text", BannerViewHolder finds that view by the tag, and onBindView writes the item's title and
 * click listener into it. textConfig is read only while holders are created, so it must be set
 * before the banner creates its pages.
 */
package app.banner2

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.banner3.BannerItem
import app.click2.ActionClickListener
import com.toon.novel.ease.R
import com.youth.banner.adapter.BannerAdapter
import mobi.renvitec.widget.layout.ThemeRelativeLayout
import mobi.renvitec.widget.textview.ThemeTextView

class TitleBannerAdapter(
    var context: Context?,
    var items: List<BannerItem>?
) : BannerAdapter<BannerItem, TitleBannerAdapter.BannerViewHolder>(items) {
    var textConfig: TextViewConfig? = null

    override fun onBindView(holder: BannerViewHolder?, data: BannerItem?, position: Int, size: Int) {
        //绑定数据
        holder?.titleView?.text = data?.title

        // The listener is replaced on every bind, so a reused page always dispatches the item it
        // currently shows.
        holder?.itemView?.setOnClickListener(ActionClickListener(this, data, 4))
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        //使用自定义布局
        val view = ThemeRelativeLayout(parent?.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val titleView = ThemeTextView(parent?.context).apply {
            setTextColorStyle(2)
            layoutParams = RelativeLayout.LayoutParams(-1, -1).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // The let block returns this text view only when textColor is non-null, and styledView
            // is null otherwise; only whether a color is set matters here. When it is set, the
            // text is cut with a trailing ellipsis and drawn at 12 dp.
            val styledView = textConfig?.textColor?.let {
                ellipsize = TextUtils.TruncateAt.END
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                this
            }
            // maxLines 仅作用于已设置 textColor 的文本
            if (textConfig?.maxLines != null) {
                styledView?.maxLines = textConfig!!.maxLines!!
            }
            // BannerViewHolder looks the text view up by this exact tag, so the two strings must
            // stay equal.
            tag = "text"
        }
        view.addView(titleView)
        view.setBackgroundResource(R.drawable.akp)
        return BannerViewHolder(view) //返回自定义布局view
    }


    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * This is null if the view holds nothing tagged "text", which is why onBindView reaches it
         * through safe calls.
         */
        val titleView = view.findViewWithTag<ThemeTextView>("text")

    }

    /**
     * Leaving textColor null turns off the ellipsis, the 12 dp size and maxLines all together.
     */
    data class TextViewConfig(
        var textColor: Int? = null,
        var maxLines: Int? = null
    )
}
