/*
 * Hosts a single-item outer adapter and a nested adapter that shows community icons as
 * image-and-name tiles, each opening a link when tapped. The nested adapter is created once
 * together with the outer instance and is filled through its items list. Holder creation for the
 * outer adapter is left to subclasses.
 */
package app.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import app.paging2.BaseViewHolder
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import models.CommunityResponse

abstract class TaskListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val imageTextAdapter = ImageTextAdapter()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseViewHolder = holder as BaseViewHolder
    }

    override fun getItemCount(): Int {
        return 1
    }

    inner class ImageTextAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<CommunityResponse.CommunityIcon>? = null
        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val baseViewHolder = holder as BaseViewHolder
            baseViewHolder.itemView.findViewById<SimpleDraweeView>(R.id.xf)
                .setImageURI(items?.get(position)?.imageUrl)

            baseViewHolder.itemView.findViewById<TextView>(R.id.xg).text =
                items?.get(position)?.name

            // three items per screen width
            val lp =
                baseViewHolder.itemView.layoutParams as ViewGroup.LayoutParams
            // Each tile is a third of the screen width minus 24dp: on a 1080px screen where 24dp
            // is 72px, that gives 360 - 72 = 288px.
            lp.width = (ScreenUtils.getScreenWidthWithContext2(baseViewHolder.itemView.context) / 3) - ScreenUtils.dpToPx(24f)
            baseViewHolder.itemView.layoutParams = lp

            // The click reads the list at tap time using the position captured at bind, so
            // replacing items without rebinding changes which link opens.
            baseViewHolder.itemView.setDebouncedClickListener { v ->
                app.nav.Router.openUrl(v.context, items?.get(position)?.clickUrl)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.kc, parent, false)
            )
        }
    }
}
