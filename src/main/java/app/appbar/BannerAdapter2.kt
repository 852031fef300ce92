/*
 * Shows at most one banner, taken from the mutable item field. The count is one only while item is
 * set. Binding fills an image, a title and a subtitle from it, and makes the whole row open its
 * clickUrl as an ACTION_VIEW intent.
 */
package app.appbar

import app.paging2.BaseViewHolder
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model4.BannerItem
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView

class BannerAdapter2 : RecyclerView.Adapter<BaseViewHolder>() {

    var item: BannerItem? = null
    var showAction = true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a0r, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        item?.let { one ->
            (holder.findCachedView(R.id.aw8) as SimpleDraweeView).setImageURI(one.imageUrl)
            (holder.findCachedView(R.id.cqo) as ThemeTextView).text = one.title
            (holder.findCachedView(R.id.cqp) as ThemeTextView).text = one.subtitle
            holder.itemView.setOnClickListener {
                holder.itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(one.clickUrl)))
            }

            // With showAction false, the view azd is set to GONE. Nothing in this adapter sets it
            // back, so otherwise it keeps the visibility given by the layout.
            if (!showAction) {
                (holder.findCachedView(R.id.azd) as View).visibility = View.GONE
            }
        }

    }

    override fun getItemCount(): Int {
        return if (item == null) 0 else 1
    }
}
