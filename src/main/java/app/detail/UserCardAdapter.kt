/*
 * Binds a CreatorProfile into one card: avatar, medals, name and a content-count line, with a
 * debounced click that opens the creator's profile. Each view is written on every bind, either
 * with data or with an empty state, except the arrow rotation, which is set only in Arabic.
 */
package app.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout
import app.fiction.model.CreatorProfile
import app.util2.LanguageManager
import app.dialog4.setDebouncedClickListener
import app.nav.Router

/**
 * 单张用户卡片的适配器
 */
class UserCardAdapter
    : SingleItemAdapter<CreatorProfile>(R.layout.nb) {

    override fun bindItem(holder: RecyclerView.ViewHolder, data: CreatorProfile) {
        val itemView = holder.itemView
        // Image and name are cleared when absent, so a reused view shows nothing stale.
        if (data.imageUrl != null) {
            itemView.findViewById<SimpleDraweeView>(R.id.d1x)
                .setImageURI(data.imageUrl)
        } else {
            itemView.findViewById<SimpleDraweeView>(R.id.d1x)
                .setImageURI(null as String?)
        }

        // Null or empty medals hide the medal row; otherwise the row is shown and filled.
        if (data.medals.isNullOrEmpty()) {
            itemView.findViewById<View>(R.id.jb).visibility = View.GONE
        } else {
            itemView.findViewById<MedalsLayout>(R.id.jb)
                .apply {
                    visibility = View.VISIBLE
                    setMedals(data.medals)
                }
        }

        if (data.name != null) {
            itemView.findViewById<TextView>(R.id.ik).text = data.name
        } else {
            itemView.findViewById<TextView>(R.id.ik).text = null
        }
        // hh serves as the format pattern, with contentCount as its one argument.
        itemView.findViewById<TextView>(R.id.cf0).text = itemView.context.resources.getString(R.string.hh).format(data.contentCount)

        // The card opens the creator's profile.
        itemView.setDebouncedClickListener { Router.openUserProfile(itemView.context, data.userId) }

        // In Arabic the bc_ view is turned 180 degrees; otherwise its rotation is left unchanged.
        if (LanguageManager.isArabicCurrent())
            itemView.findViewById<View>(R.id.bc_)
                .rotation = 180f

    }
}
