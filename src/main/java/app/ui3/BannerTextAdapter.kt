/*
 * Shows banner items as plain text. onCreateHolder builds each page in code as a full-size
 * RelativeLayout holding one TextView, centred vertically and aligned to the start, and onBindView
 * writes the item's string into it. The optional config is applied only while a page is being
 * created, so it must be set before the banner builds its holders. Later changes don't reach pages
 * that already exist.
 */
package app.ui3

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

open class BannerTextAdapter(
    data: MutableList<String>
) :
    BannerAdapter<String, BannerTextAdapter.BannerViewHolder>(data) {

    data class TextViewConfig(
        var textColor: Int? = null,
        var maxLines: Int? = null
    )

    var config: TextViewConfig? = null

    override fun onBindView(holder: BannerViewHolder?, data: String?, position: Int, size: Int) {
        holder?.textView?.text = data
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val layout: RelativeLayout = RelativeLayout(parent?.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val textView = TextView(parent?.context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            gravity = Gravity.START
            // Either config field left null keeps the TextView's own default for that attribute.
            config?.textColor?.let { setTextColor(it) }
            config?.maxLines?.let { maxLines = it }
            // BannerViewHolder finds the text view by this tag, so the two strings must stay
            // equal.
            tag = "text"
        }
        layout.addView(textView)
        return BannerViewHolder(layout)
    }

    class BannerViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var textView: TextView? = view.findViewWithTag("text")
    }

}
