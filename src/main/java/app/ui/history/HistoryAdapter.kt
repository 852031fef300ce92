/*
 * Lists experience records. Each row shows the record's image at its aspect ratio, the title, the
 * formatted obtain time, and an action label whose click opens the record's clickUrl through
 * UrlHandlerRouter. A null items list shows no rows, and assigning items does not notify the
 * adapter.
 */
package app.ui.history

import app.nav.UrlHandlerRouter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.level.ExpRecordResponse
import app.util2.DateUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView
import userlevel.ui.LevelThemeManager

class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ExpRecordResponse.ExpRecord>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HistoryViewHolder
        // A null list or a null record leaves the row showing whatever it was last bound with.
        items?.get(position)?.let { item ->
            holder.icon.aspectRatio = item.aspectRatio
            holder.icon.setImageURI(item.imageUrl)
            holder.title.text = item.title
            val sdf = DateUtils2.isoDateFormat
            // The pattern comes from a string resource. obtainTime is treated as seconds and
            // multiplied into the milliseconds that DateFormat.format expects; for example, 90
            // becomes 90000.
            holder.time.text = android.text.format.DateFormat.format(
                holder.itemView.context.getString(R.string.mb),
                item.obtainTime * 1000L
            ).toString()
            holder.action.text = item.operateText
            holder.action.setOnClickListener { UrlHandlerRouter.getInstance().openUrl(null, item.clickUrl) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return HistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a1y, parent, false)
        )
    }

    private class HistoryViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * Each lookup is asserted non-null, so a layout missing any of these ids fails as soon as
         * the holder is created.
         */
        val icon: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.ax_)!!
        val title: TextView = view.findViewById<TextView>(R.id.czf)!!
        val time: TextView = view.findViewById<TextView>(R.id.czc)!!
        val action: MTypefaceTextView = view.findViewById<MTypefaceTextView>(R.id.pg)!!

        init {
            // The theme background is applied once per holder, not on every bind.
            LevelThemeManager.applyThemeBackground(action)
        }

    }
}
