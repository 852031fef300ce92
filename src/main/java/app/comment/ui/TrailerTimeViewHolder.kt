/*
 * Shows a localized line containing a timestamp formatted as day/month/year and 24-hour time. The
 * text takes the theme's normal colour when a theme is given.
 */
package app.comment.ui

import android.view.ViewGroup
import android.widget.TextView
import com.toon.novel.ease.R
import app.config.ThemeConfig
import recycler.types.BaseTypeHolder
import java.text.SimpleDateFormat
import java.util.Date

class TrailerTimeViewHolder(group: ViewGroup,private val themeConfig: ThemeConfig?) : BaseTypeHolder<TimeItemData>(group, R.layout.aae) {
    override fun bind(item: TimeItemData) {
        // A new formatter per bind uses the device's default locale and time zone, so the same
        // milliseconds can display differently across devices.
        val simpleFormatter = SimpleDateFormat("dd/MM/yyyy HH:mm")
        val date = Date()
        date.time = item.timeMillis
        simpleFormatter.format(date).let {
            val tv = itemView.findViewById<TextView>(R.id.csz)
            tv.text = String.format(itemView.context.getString(R.string.nt), it)
            themeConfig?.also {
                tv.setTextColor(it.normalColor())
            }
        }
    }
}
