/*
 * Feeds the group names of a GenreCategoryResponse into the tab ListView, one row per data entry,
 * and gives zero rows when the response or its data is null. Rows are recycled with a ViewHolder
 * kept in the view tag, which ChannelActivity.onTabSelected also reads to restyle the selected
 * row.
 */
package mobi.renvitec.home.channel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.toon.novel.ease.R

class ChannelTabAdapter(private val context: Context) : BaseAdapter() {
    var response: GenreCategoryResponse? = null
    override fun getCount() = response?.data?.size ?: 0
    override fun getItem(position: Int) = response?.data?.get(position)
    override fun getItemId(position: Int) = position.toLong()
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ji, parent, false)
            val tabIndicator = view.findViewById<View>(R.id.c97)
            val tabNameTv = view.findViewById<TextView>(R.id.c9e)
            holder = ViewHolder(tabIndicator, tabNameTv)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val item = response?.data?.get(position)
        // A null entry leaves the recycled row's previous text in place.
        if (item != null) {
            holder.nameView.text = item.name
        }
        return view
    }
    inner class ViewHolder(val indicator: View, val nameView: TextView)
}
